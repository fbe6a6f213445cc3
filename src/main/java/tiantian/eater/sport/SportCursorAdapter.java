/*
 * Adapter over a cursor of sport records. Each row shows the name from column 0, and column 6
 * rounded to one decimal followed by column 5. A date header (column 1 plus the day string)
 * appears only where the date differs from the row above.
 */
package tiantian.eater.sport;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

class SportCursorAdapter extends BaseAdapter {

	public SportCursorAdapter(SportListActivity activity, Context context, Cursor cursor) {
		super();
		lastDate = "";
		this.activity = activity;
		day = activity.getString(R.string.day);
		this.cursor = cursor;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return cursor.getCount();
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.foodlistadapter, parent, false);
		// A layout is inflated on every call but used only when no recycled view is given.
		if (convertView == null) convertView = view;
		name = ((TextView) convertView.findViewById(R.id.name));
		text = ((TextView) convertView.findViewById(R.id.text));
		enegy = ((TextView) convertView.findViewById(R.id.enegy));
		time = ((TextView) convertView.findViewById(R.id.time));
		icon = (ImageView) convertView.findViewById(R.id.iv);
		
		// date of the previous row, used to show the date header only once per day
		if (position == 0) {
			// At position 0, lastDate equals the row's own date, so the header is kept visible
			// only by the position != 0 test.
			cursor.moveToPosition(0);
			lastDate = new StringBuilder(String.valueOf(cursor.getString(1))).append(day).toString();
		} else {
			cursor.moveToPosition(position - 1);
			lastDate = new StringBuilder(String.valueOf(cursor.getString(1))).append(day).toString();
		}
		
		// The cursor must return to this row after reading the previous one; all later reads use
		// it.
		cursor.moveToPosition(position);
		enegy.setText(new StringBuilder(String.valueOf(AppUtils.roundOneDecimal(cursor.getFloat(6))).toString())
						.append(cursor.getString(5)).toString());
		// For rows dated A, A, B the header shows at positions 0 and 2 and is hidden at 1.
		if (lastDate.equals(new StringBuilder(String.valueOf(cursor.getString(1))).append(day).toString()) && position != 0) {
			time.setVisibility(View.GONE);
		} else {
			time.setVisibility(View.VISIBLE);
			String dateStr = new StringBuilder(String.valueOf(cursor.getString(1))).append(day).append(" ").toString();
			time.setText(dateStr);
		}
		
		name.setText(cursor.getString(0));
		text.setText("");
		return convertView;
	}

	/**
	 * The adapter reads this cursor by moving its position but never closes it.
	 */
	Cursor cursor;

	private TextView name;

	private TextView text;

	private TextView enegy;

	private TextView time;

	ImageView icon;

	private LayoutInflater mInflater;

	final SportListActivity activity;

	String lastDate;

	String day;
}

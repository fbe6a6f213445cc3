/*
 * Binds sport search results from a cursor to rows inflated from the showsportadapter layout.
 * newView inflates a row and stores a SportItemHolder in its tag, and bindView reads that holder
 * back to fill the row from the cursor's current position.
 */
package tiantian.eater.sport;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

class SportSearchCursorAdapter extends CursorAdapter {

	private LayoutInflater inflater;
	final SportSearchActivity sportSearchActivity;

	public SportSearchCursorAdapter(SportSearchActivity sportSearchActivity,
			Context context, Cursor c) {
		super(context, c);
		this.sportSearchActivity = sportSearchActivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context arg1, Cursor cursor) {
		// The tag is always the holder set in newView, because CursorAdapter only hands back views
		// that newView created.
		SportItemHolder holder = (SportItemHolder) view.getTag();
		holder.nameView.setText(cursor.getString(0));
		// Column 2 is multiplied by AppUtils.scale unless it lies within 0.01 of 1, the same rule
		// getTotalEnergy uses: 0.5 becomes 0.5 * scale, while 1.0 is kept as it is.
		float sportCount = cursor.getFloat(2);
		if (sportCount > 1.01 || sportCount < 0.99)
			sportCount = sportCount * AppUtils.scale;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return super.getView(position, convertView, parent);
	}

	@Override
	public View newView(Context arg0, Cursor arg1, ViewGroup arg2) {
		View view = inflater.inflate(R.layout.showsportadapter, arg2, false);
		SportItemHolder holder = new SportItemHolder();
		holder.nameView = (TextView) view.findViewById(R.id.name);
		holder.textView = (TextView) view.findViewById(R.id.text);
		holder.energyView = (TextView) view.findViewById(R.id.enegy);
		view.setTag(holder);
		return view;
	}
}

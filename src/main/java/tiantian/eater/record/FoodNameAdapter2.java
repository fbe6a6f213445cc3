/*
 * Shows one row per string in foods and highlights the row whose index equals the activity's
 * scoreLevel. That row gets a translucent blue background with blue text, and every other row gets
 * a light gray background with dark text. The item for a position is the position itself.
 */
package tiantian.eater.record;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class FoodNameAdapter2 extends BaseAdapter implements ListAdapter {
	private LayoutInflater inflater;
	Context context;
	String[] foods;
	int hour = 0;

	final TodayListActivity activity;

	public FoodNameAdapter2(TodayListActivity activity, Context context,
			String[] foods) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.foods = foods;
		Time ti = new Time();
		ti.setToNow();
		hour = ti.hour;
	}

	@Override
	public int getCount() {
		// Row count comes straight from the array, so the list is fixed at construction.
		return foods.length;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private TextView foodNameView;
	private TextView adviceView;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View v = inflater
				.inflate(R.layout.showfoodsadapter4, parent, false);
		foodNameView = (TextView) v.findViewById(R.id.name);
		// In this adapter the advice view only receives colors, never text.
		adviceView = (TextView) v.findViewById(R.id.text);

		foodNameView.setText(foods[position]);
		// Example: scoreLevel 2 highlights the third row. A scoreLevel outside 0..length-1
		// highlights nothing.
		if (position == activity.scoreLevel) {
			foodNameView.setBackgroundColor(0x200099cc);
			adviceView.setBackgroundColor(0x200099cc);
			foodNameView.setTextColor(0xff0099cc);
			adviceView.setTextColor(0xff0099cc);
		} else {
			foodNameView.setBackgroundColor(0xfff6f6f6);
			adviceView.setBackgroundColor(0xfff6f6f6);
			adviceView.setTextColor(0xff666666);
			foodNameView.setTextColor(0xff333333);
		}

		return v;
	}
}

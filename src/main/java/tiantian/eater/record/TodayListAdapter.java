/*
 * Builds today's list from activity.allRecords, where each record is a String array. Index 0 holds
 * the food name, 5 the hour and 8 comma-separated tags. A record with an empty name is drawn as a
 * meal header whose add button opens the search for that meal. A named record shows its name and
 * up to three tags.
 */
package tiantian.eater.record;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class TodayListAdapter extends BaseAdapter implements ListAdapter {
	private LayoutInflater inflater;
	Context context;
	int hour=0;

	final TodayListActivity activity;

	public TodayListAdapter(TodayListActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		Time ti = new Time();
		ti.setToNow();
		hour = ti.hour;
	}

	@Override
	public int getCount() {
		return activity.allRecords.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * These view fields are overwritten on each getView call and refer only to the last row built.
	 */
	LinearLayout mainLayout;
	private TextView foodNameView;
	private TextView adviceView;
	TextView fitView1;
	TextView fitView2;
	TextView fitView3;
	LinearLayout titleLayout;
	private TextView titleView;
	ImageView iconView;
	ImageView addView;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated per call, ignoring convertView.
		View v = inflater.inflate(R.layout.main_adapter, parent, false);
		mainLayout = (LinearLayout) v.findViewById(R.id.layoutmain);
		foodNameView = (TextView) v.findViewById(R.id.foodname);
		adviceView = (TextView) v.findViewById(R.id.advice);
		fitView1 = (TextView) v.findViewById(R.id.fit1);
		fitView2 = (TextView) v.findViewById(R.id.fit2);
		fitView3 = (TextView) v.findViewById(R.id.fit3);
		titleLayout = (LinearLayout) v.findViewById(R.id.layouttitle);
		titleView = (TextView) v.findViewById(R.id.title);
		iconView = (ImageView) v.findViewById(R.id.icon);
		addView = (ImageView) v.findViewById(R.id.add);

		foodNameView.setText(activity.allRecords.get(position)[0]);
		if (activity.allRecords.get(position)[0].length() > 0) {
			mainLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			// Example: "高蛋白,低脂" shows two tag views and hides the third. An empty field splits to
			// one empty string, so the first tag view stays visible but blank.
			String[] fits = activity.allRecords.get(position)[8].split(",");
			if (fits != null) {
				if (fits.length > 0) {
					fitView1.setText(fits[0]);
					fitView1.setVisibility(View.VISIBLE);
				} else {
					fitView1.setVisibility(View.GONE);
				}
				if (fits.length > 1) {
					fitView2.setText(fits[1]);
					fitView2.setVisibility(View.VISIBLE);
				} else {
					fitView2.setVisibility(View.GONE);
				}
				if (fits.length > 2) {
					fitView3.setText(fits[2]);
					fitView3.setVisibility(View.VISIBLE);
				} else {
					fitView3.setVisibility(View.GONE);
				}
			}
		} else {
			mainLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
		}
		// The hour must parse as an integer, or Integer.valueOf throws NumberFormatException. This
		// runs for named rows too.
		int mealH = Integer.valueOf(activity.allRecords.get(position)[5]);
		// Hour buckets: up to 10 is breakfast, 11 to 15 lunch, above 15 dinner. For example, 12
		// gives lunch.
		if (mealH <= 10) {
			// Only header rows get a title and an add listener. Named rows keep the layout's
			// defaults.
			if (activity.allRecords.get(position)[0].equals("")) {
				titleView.setText("早餐");
				addView.setOnClickListener(new BreakfastAddListener(this));
			}
		} else if (mealH <= 15&&mealH>10) {
			if (activity.allRecords.get(position)[0].equals("")) {
				titleView.setText("午餐");
				addView.setOnClickListener(new LunchAddListener(this));
			}
		} else if (mealH > 15) {
			if (activity.allRecords.get(position)[0].equals("")) {
				titleView.setText("晚餐");
				addView.setOnClickListener(new DinnerAddListener(this));
			}
		}

		return v;
	}
}

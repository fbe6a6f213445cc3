/*
 * Single-choice list adapter for the nutrition setting. Each row is a checkbox labelled with one
 * entry of items, and it is ticked only where its position equals selected.
 */
package tiantian.eater.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import tiantian.eater.R;

class NutritionAdapter extends BaseAdapter {

	final NutritionSettingActivity activity;

	private LayoutInflater mInflater;

	String[] items;
	Context context;

	CheckBox checkBox;
	/**
	 * Row index to tick; -1, or any value outside the range of items, ticks no row.
	 */
	int selected = -1;

	public NutritionAdapter(NutritionSettingActivity activity, Context context,
			String[] items, int selected) {
		this.activity = activity;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.selected = selected;
	}

	public int getCount() {
		return items.length;
	}

	/**
	 * Returns the position itself rather than the label, so callers get an Integer.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call instead of reusing convertView, so the tick always
		// matches selected; checkBox keeps only the last row built.
		convertView = mInflater.inflate(R.layout.system_adapter3, parent, false);
		checkBox = (CheckBox) convertView.findViewById(R.id.name);
		checkBox.setText(items[position]);

		if (selected == position) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		return convertView;

	}

}

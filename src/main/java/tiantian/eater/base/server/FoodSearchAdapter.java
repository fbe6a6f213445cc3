/*
 * List adapter for food search results: one row per entry of names, showing the name next to a
 * tile label that holds the row's index.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class FoodSearchAdapter extends BaseAdapter implements ListAdapter {
	final SearchByFoodActivity activity;
	private LayoutInflater inflater;
	Context context;
	private TextView nameView;
	private TextView tileView;

	String[] names;

	public FoodSearchAdapter(SearchByFoodActivity searchByFoodActivity,
			Context context, String[] names) {
		activity = searchByFoodActivity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Yields the position boxed as an Integer, not the name string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, and any recycled convertView is discarded.
		convertView = inflater.inflate(R.layout.showfoodsadapter2, parent,
				false);
		nameView = (TextView) convertView.findViewById(R.id.name);
		tileView = (TextView) convertView.findViewById(R.id.tile);
		// The tile shows the zero-based position, so the first row reads 0 and the third reads 2.
		tileView.setText(position + "");
		nameView.setText(names[position]);
		return convertView;
	}
}

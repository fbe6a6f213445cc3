/*
 * List adapter that shows one row per string in names, each row a freshly inflated
 * showfoodsadapter layout with that string in its name view.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class FoodNameAdapter extends BaseAdapter implements ListAdapter {
	final ScoreListActivity activity;
	/**
	 * Local hour of day, read once at construction, so it does not follow the clock while the list
	 * stays open.
	 */
	int hour = 0;
	private LayoutInflater inflater;
	Context context;
	private TextView nameView;

	String [] names;

	public FoodNameAdapter(ScoreListActivity scoreListActivity, Context context, String [] names) {
		activity = scoreListActivity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.names = names;
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		hour = t.hour;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the name; callers that want the text must index names.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a new row is inflated on every call.
		convertView = inflater.inflate(R.layout.showfoodsadapter, parent, false);
		nameView = (TextView) convertView.findViewById(R.id.name);
		nameView.setText(names[position]);
		return convertView;
	}
}

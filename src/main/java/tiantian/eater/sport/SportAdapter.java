/*
 * List adapter over the activity's sportRecords, each a String[]. Creating it calls refreshData,
 * so a new adapter always shows current data. Each row's add button opens the input dialog for
 * that record.
 */
package tiantian.eater.sport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tiantian.eater.R;

class SportAdapter extends BaseAdapter {

	public SportAdapter(SportActivity activity, Context context) {
		super();
		this.activity = activity;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// refreshData runs before any getCount call, so the list size reflects the reloaded
		// records.
		activity.refreshData();
	}

	public int getCount() {
		return activity.sportRecords.size();
	}

	public Object getItem(int position) {
		// The position is returned boxed rather than the record itself.
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View layoutView = mInflater.inflate(R.layout.sport_adapter, parent, false);
		layout = ((LinearLayout) layoutView.findViewById(R.id.layout));
		name = ((TextView) layoutView.findViewById(R.id.name));
		count = ((TextView) layoutView.findViewById(R.id.count));
		addButton = ((ImageView) layoutView.findViewById(R.id.add));

		String[] aSport = (String[]) activity.sportRecords.get(position);
		name.setText(aSport[0]);
		// Shows element 3 followed by element 1, so "10" and "x" display as 10x.
		count.setText(new StringBuilder(String.valueOf(aSport[3])).append(aSport[1]).toString());
		addButton.setOnClickListener(new SportItemClickListener2(this, aSport));
		return layoutView;
	}

	final SportActivity activity;

	private LayoutInflater mInflater;

	LinearLayout layout;

	private TextView name;

	private TextView count;

	ImageView addButton;

	Context context;
}

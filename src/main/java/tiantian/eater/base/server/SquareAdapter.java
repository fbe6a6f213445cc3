/*
 * Adapter over activity.posts, where each post is a split string array: field 0 is the row name,
 * and an optional field 1 feeds an eating-count label.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class SquareAdapter extends BaseAdapter {
    final SquareActivity activity;
    private LayoutInflater inflater;
    TextView numberView;
    private TextView nameView;
    private TextView labelView;

    public SquareAdapter(SquareActivity squareActivity, Context context) {
	activity = squareActivity;
	inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
	return activity.posts.size();
    }

    @Override
    public Object getItem(int position) {
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A fresh row is inflated on each call; convertView is not reused.
	convertView = inflater.inflate(R.layout.carelistadapter, parent,
		false);
	nameView = (TextView) convertView.findViewById(R.id.name);
	labelView = (TextView) convertView.findViewById(R.id.labels);
	numberView = (TextView) convertView.findViewById(R.id.iv);
	// Only the first five rows show a rank number, 1 to 5; later rows hide it but keep its space.
	if (position >= 5) {
	    numberView.setVisibility(View.INVISIBLE);
	} else {
	    numberView.setText(position + 1 + "");
	}
	nameView.setText(activity.posts.get(position)[0]);
	if (activity.posts.get(position).length > 1) {
	    int count = 0;
	    try {
		// The label adds 1003 to field 1, so 5 shows 1008; a non-numeric field leaves count at 0.
		count = 1003 + Integer.valueOf(activity.posts
			.get(position)[1]);
	    } catch (Exception e) {
	    }
	    labelView.setText(count + "人在吃");
	}
	return convertView;
    }

}

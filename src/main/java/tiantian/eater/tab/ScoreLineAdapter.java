/*
 * List adapter for the score screen that renders one row per entry of the activity's listLabels,
 * each a comma-separated string. Field 0 is the date, field 1 the level with its last two
 * characters resized, and an optional non-empty field 2 is a label.
 */
package tiantian.eater.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

class ScoreLineAdapter extends BaseAdapter implements ListAdapter {
	final ScoreLineActivity activity;
	Context context;
	private LayoutInflater inflater;
	private TextView userText;
	private TextView labelText;
	private TextView levelText;
	private TextView dateText;

	public ScoreLineAdapter(ScoreLineActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null listLabels gives an empty list instead of an exception.
		return activity.listLabels == null ? 0 : activity.listLabels.length;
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
		// A new row is inflated on every call and convertView is not reused; the view fields only
		// hold the current row's views.
		convertView = inflater.inflate(R.layout.eatcardadater, parent, false);
		dateText = (TextView) convertView.findViewById(R.id.eat);
		labelText = (TextView) convertView.findViewById(R.id.eatlabel);
		levelText = (TextView) convertView.findViewById(R.id.eatlevel);
		userText = (TextView) convertView.findViewById(R.id.eatuser);

		String temp = activity.listLabels[position];
		String[] tempArr = temp.split(",");

		dateText.setText(tempArr[0]);
		// The user text is hidden on every row.
		userText.setVisibility(View.GONE);
		// The label is hidden when there is no third field or it is empty, e.g. "a,b," splits to
		// two fields and "a,b,,c" has an empty third.
		if (tempArr.length > 2) {
			if (tempArr[2].length() > 0) {
				labelText.setVisibility(View.VISIBLE);
				labelText.setText(tempArr[2]);
			} else {
				labelText.setVisibility(View.GONE);
			}
		} else {
			labelText.setVisibility(View.GONE);
		}
		
	    // Field 1 must hold at least two characters; for a 5-character value the size-16 span
	    // covers indices 3 to 5.
	    levelText.setText(AppUtils.createSizeSpan(tempArr[1], tempArr[1].length()-2,tempArr[1].length(),16));
		return convertView;
	}
}

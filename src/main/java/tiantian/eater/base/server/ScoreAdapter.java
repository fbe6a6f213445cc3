/*
 * Parses each entry of activity.items, shaped id_score, into parts and scores once at
 * construction; getView then renders rank, name and a weight comment from those arrays.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;

/**
 * 排行榜的adapter
 */
class ScoreAdapter extends BaseAdapter {
	final ScoreListActivity activity;
	String [][] parts = null;
	int [] scores;
	private TextView nameView;
	private TextView commentView;
	private TextView numberView;
	
	private LayoutInflater inflater;
	Context context;

	public ScoreAdapter(ScoreListActivity scoreListActivity, Context context) {
		activity = scoreListActivity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		
		if (scoreListActivity.items.size() != 0) {
			parts = new String[scoreListActivity.items.size()][2];
			scores = new int[scoreListActivity.items.size()];
			for (int i = 0; i < scoreListActivity.items.size(); i++) {
				// Example: 12_-300 splits to 12 and -300, giving score -300; each item needs an
				// integer after its first underscore, or construction throws.
				parts[i] = scoreListActivity.items.get(i).split("_");
				scores[i] = Integer.valueOf(parts[i][1]);
			}
		}
	}

	@Override
	public int getCount() {
		// at most 18 rows are shown
		return activity.items.size() <= 18 ? activity.items
				.size() : 18;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, which is why every text view in the row is reset below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rank_score_adapter, parent, false);
		}
		nameView = (TextView) convertView.findViewById(R.id.foodnames);
		commentView = (TextView) convertView.findViewById(R.id.commont);
		numberView = (TextView) convertView.findViewById(R.id.number);
		// Rank is one-based: position 0 shows 1.
		numberView.setText("" + (position + 1));
		String sname = "s" + parts[position][0];
		nameView.setText(sname);
		// Non-positive scores use the first label with the sign dropped, so -300 shows 300; 120
		// uses the second label; 0 falls into the first branch.
		if (scores[position] <= 0) {
			commentView.setText("瘦" + (-scores[position]) + "克");
		} else {
			commentView.setText("胖" + scores[position] + "克");
		}
		return convertView;
	}
}

/*
 * Lists TalkListActivity's items, each split on "_" once in the constructor into data, with its
 * second field parsed into scores. getCount caps the list at 18 rows. getView numbers each row
 * from 1 and shows its first field.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class RankScoreAdapter extends BaseAdapter {
	final TalkListActivity parent;
	Context context;

	public RankScoreAdapter(TalkListActivity parent, Context context) {
		this.parent = parent;
		inflater = LayoutInflater.from(context);
		this.context = context;
		// With no items, data stays null, and getCount then returns 0, so getView is never
		// reached.
		if (parent.items.size() != 0) {
			data = new String[parent.items.size()][2];
			scores = new int[parent.items.size()];
			for (int i = 0; i < parent.items.size(); i++) {
				// Each item needs a numeric second "_" field; "12_40" gives data {"12","40"} and
				// score 40, while anything else throws here.
				data[i] = parent.items.get(i).split("_");
				scores[i] = Integer.valueOf(data[i][1]);
			}

		}

	}

	String[][] data = null;
	int[] scores;

	public int getCount() {

		// The row count is capped at 18: 25 items give 18 rows and 5 items give 5.
		return parent.items.size() <= 18 ? parent.items.size() : 18;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	private LayoutInflater inflater;
	private TextView foodNamesView;
	private TextView commentView;
	private TextView numberView;

	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// A recycled row is reused, and every field is set again below, so no old text carries
		// over.
		if (convertView == null) {
			view = inflater.inflate(R.layout.rank_score_adapter, parent, false);

		} else {
			view = convertView;
		}

		foodNamesView = (TextView) view.findViewById(R.id.foodnames);
		commentView = (TextView) view.findViewById(R.id.commont);
		numberView = (TextView) view.findViewById(R.id.number);
		// The rank shown is the position plus one, so the first row reads 1.
		numberView.setText(String.valueOf(position + 1));
		String name = data[position][0];
		foodNamesView.setText("s" + name);
		commentView.setText("");

		return view;
	}

}

/*
 * Renders CardActivity's rowLabels into the eatcardadater row layout, one comma-separated string
 * per row. getCount follows the length of rowLabels and returns zero while it is null. getView
 * splits each label into a main text, a level text and an optional label, and it always hides the
 * user view.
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
import tiantian.eater.base.nutrition.AppUtils;

class CardListAdapter extends BaseAdapter implements ListAdapter {
	final CardActivity parent;
	Context context;

	public CardListAdapter(CardActivity parent, Context context) {
		this.parent = parent;

		inflater = LayoutInflater.from(context);

		this.context = context;
	}

	public int getCount() {

		if (parent.rowLabels != null) {
			return parent.rowLabels.length;
		}
		return 0;
	}

	/**
	 * Returns the position itself, and getItemId does the same, so both simply mirror the row
	 * index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	private LayoutInflater inflater;
	private TextView eatView;
	private TextView eatUserView;
	private TextView eatLabelView;
	private TextView eatLevelView;

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = inflater.inflate(R.layout.eatcardadater, parent, false);

		eatView = (TextView) view.findViewById(R.id.eat);
		eatLabelView = (TextView) view.findViewById(R.id.eatlabel);
		eatLevelView = (TextView) view.findViewById(R.id.eatlevel);
		eatUserView = (TextView) view.findViewById(R.id.eatuser);

		// Each label needs at least two comma fields; for example "Lunch,72.5kg,note" puts "Lunch"
		// in the eat view, "72.5kg" in the level view and shows "note".
		String texts[] = this.parent.rowLabels[position].split(",");
		eatView.setText(texts[0]);
		eatUserView.setVisibility(View.GONE);
		// The third field is shown only when it exists and is non-empty; otherwise its view is
		// hidden.
		if (texts.length > 2 && texts[2].length() > 0) {
			eatLabelView.setVisibility(View.VISIBLE);
			eatLabelView.setText(texts[2]);
		} else {
			eatLabelView.setVisibility(View.GONE);
		}

		// createSizeSpan receives the span over the last two characters of the second field, such
		// as "kg" in "72.5kg", with 16 as its size argument.
		eatLevelView.setText(AppUtils.createSizeSpan(texts[1], texts[1].length() - 2,
				texts[1].length(), 16));

		return view;
	}

}

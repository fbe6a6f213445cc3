/*
 * An adapter that turns each warning map into a fit_adapter row, showing its "title" entry as the
 * name and its "contains" entry as the detail; FoodWarnView builds it from warnItems.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class WarnListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	List<Map<String, String>> items;
	TextView nameView;
	final FoodWarnView warnView;
	TextView detailView;

	public WarnListAdapter(FoodWarnView foodwarnview, Context context,
			List items) {
		super();
		warnView = foodwarnview;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the map, so callers look up row data in items.
	 */
	@Override
	public Object getItem(int i) {
		return Integer.valueOf(i);
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view1, ViewGroup viewgroup) {
		view1 = inflater.inflate(tiantian.eater.R.layout.fit_adapter, viewgroup,
				false);
		detailView = (TextView) view1.findViewById(tiantian.eater.R.id.detail);
		nameView = (TextView) view1.findViewById(tiantian.eater.R.id.name);
		// Each map needs a "title" entry. A title containing "+" gets one text color, and any
		// other title gets the second.
		String s = (String) items.get(i).get("title");
		if (s.contains("+"))
			nameView.setTextColor(0xff07700e);
		else
			nameView.setTextColor(0xffbc7803);

		detailView.setText((CharSequence) items.get(i).get("contains"));
		nameView.setText(s);
		return view1;
	}
}

/*
 * Lists TalkDetailActivity's items, reading the list on each call so that getCount and getView
 * follow its current size.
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
 * Shows parent.items, one row per entry.
 */
class TalkDetailAdapter extends BaseAdapter {

	Context context;
	final TalkDetailActivity parent;
	public TalkDetailAdapter(TalkDetailActivity tender, Context context) {

		this.parent = tender;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public int getCount() {

		return parent.items.size();
	}

	/**
	 * Placeholders only; callers read parent.items directly.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int arg0) {
		return 0;
	}

	private LayoutInflater inflater;
	private TextView nameView;

	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// Recycled rows are reused, and only the name view is set on each call.
		if (convertView == null) {
			view = inflater.inflate(R.layout.talk_detail_adapter, parent, false);
		} else {
			view = convertView;
		}

		nameView = (TextView) view.findViewById(R.id.name);
		// For positions past the list's end setText is skipped, so the row keeps whatever text it
		// already had.
		if (this.parent.items.size() > position) {
			nameView.setText("s" + this.parent.items.get(position));
		}

		return view;
	}

}

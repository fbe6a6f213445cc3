/*
 * Adapts the activity's talkList to the feed list. The row count comes from the array, and each
 * row is inflated fresh and passed to the activity's bindTalkItem to fill.
 */
package tiantian.eater.sport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class TalkAdapter extends BaseAdapter implements ListAdapter {

	private TextView eatView, eatLabelView, eatLevelView, eatUserView;
	private LayoutInflater inflater;
	final SportTalkActivity activity;
	Context context;

	public TalkAdapter(SportTalkActivity sportTalkActivity, Context context) {
		activity = sportTalkActivity;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * A null talkList counts as zero rows.
	 */
	public int getCount() {
		return this.activity.talkList == null ? 0
				: this.activity.talkList.length;
	}

	/**
	 * Returns the position rather than row data; callers read talkList directly.
	 */
	public Object getItem(int arg0) {
		return arg0;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View arg1, ViewGroup arg2) {
		// convertView is never reused, so every call inflates a new row; the view fields only hold
		// the most recent row's views.
		View view = inflater.inflate(R.layout.eatcardadater, arg2, false);
		this.eatView = (TextView) view.findViewById(R.id.eat);
		this.eatLabelView = (TextView) view.findViewById(R.id.eatlabel);
		this.eatLevelView = (TextView) view.findViewById(R.id.eatlevel);
		this.eatUserView = (TextView) view.findViewById(R.id.eatuser);
		this.activity.bindTalkItem(this.activity.talkList[position],
				this.eatView, this.eatLevelView, this.eatLabelView,		
				this.eatUserView);
		return view;
	}
}

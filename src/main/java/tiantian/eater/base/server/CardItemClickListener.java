/*
 * Opens TalkDetailActivity for a tapped card row by copying fields of that row's string array into
 * intent extras, and asks for a result back.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener implements AdapterView.OnItemClickListener {
	final CardAllActivity activity;

	CardItemClickListener(CardAllActivity cardActivity) {
		super();
		activity = cardActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Intent intent = new Intent();
        intent.setClass(activity, TalkDetailActivity.class);
        // The position must be a valid index into activity.records, so the records list has to
        // match the rows the list view shows.
        intent.putExtra("text", activity.records.get(position)[1]);
        // Index 0 is the title, and every full-width or ASCII comma in it becomes a line break.
        // Indexes 1, 3 and 2 feed text, id and name.
        intent.putExtra("title", activity.records.get(position)[0].replaceAll("，", "\n").replaceAll(",", "\n"));
        intent.putExtra("id", activity.records.get(position)[3]);
        intent.putExtra("name", activity.records.get(position)[2]);
        // The value at index 5 is sent as time, with 点 appended.
        intent.putExtra("time", new StringBuilder(String.valueOf(activity.records.get(position)[5])).append("点").toString());
        activity.startActivityForResult(intent, 1);
	}
}

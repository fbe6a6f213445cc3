/*
 * Opens StateMeActivity for a tapped TalkListActivity row, taking the user id from the item's
 * first "_" field, so "42_15" sends "42".
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TalkListItemClickListener implements AdapterView.OnItemClickListener {

	final TalkListActivity parent;

	TalkListItemClickListener(TalkListActivity parent) {
		this.parent = parent;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tap position indexes items directly, so items must still match the rows on screen.
		String item = parent.items.get(arg2);
		String parts[] = item.split("_");
		Intent intent = new Intent();
		intent.setClass(parent, StateMeActivity.class);
		intent.putExtra("userid", parts[0]);
		parent.startActivity(intent);
	}

}

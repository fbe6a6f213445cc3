/*
 * Click listener that opens StateMeActivity for TalkDetailActivity's user, passing the activity's
 * name field as the "userid" extra.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;

class TalkDetailUserClickListener implements View.OnClickListener {

	final TalkDetailActivity parent;

	TalkDetailUserClickListener(TalkDetailActivity parent) {
		this.parent = parent;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(parent, StateMeActivity.class);
		intent.putExtra("userid", parent.name);
		parent.startActivity(intent);
	}

}

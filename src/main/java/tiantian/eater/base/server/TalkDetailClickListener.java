/*
 * Click listener that sends the typed comment through TalkDetailActivity's sendComment.
 */
package tiantian.eater.base.server;

import android.view.View;

class TalkDetailClickListener implements View.OnClickListener {

	final TalkDetailActivity parent;

	TalkDetailClickListener(TalkDetailActivity parent) {
		this.parent = parent;
	}

	public void onClick(View arg0) {

		parent.sendComment();
	}

}

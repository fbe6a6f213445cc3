/*
 * Click listener bound to TalkListActivity whose handler takes no action.
 */
package tiantian.eater.base.server;

import android.view.View;

class TalkListEmptyClickListener implements View.OnClickListener {
 

	final TalkListActivity parent;
	TalkListEmptyClickListener(TalkListActivity parent) {
		this.parent = parent;
	}
	public void onClick(View arg0) {
		
	}

}

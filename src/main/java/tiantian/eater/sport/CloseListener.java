/*
 * On click, finishes the SportListActivity it holds, with no other work.
 */
package tiantian.eater.sport;

import android.view.View;

class CloseListener implements View.OnClickListener {

	CloseListener(SportListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}


	final SportListActivity activity;
}

/*
 * Routes the back click: if the activity's mShouldAlert flag is set it asks about saving,
 * otherwise it finishes at once.
 */
package tiantian.eater.sport;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	BackClickListener(SportLineActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.mShouldAlert) {
			activity.showSaveDialog();
		} else {
			activity.finish();
		}
	}


	final SportLineActivity activity;
}

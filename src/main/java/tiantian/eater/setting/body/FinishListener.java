/*
 * Closes the more-options screen when its back button is tapped.
 */
package tiantian.eater.setting.body;

import android.view.View;

class FinishListener implements View.OnClickListener {

	final MoreMeActivity activity;

	FinishListener(MoreMeActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

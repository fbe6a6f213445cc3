/*
 * Click handler that finishes MoreToolActivity, returning to the screen that opened the tools
 * menu.
 */
package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

class MoreToolCloseListener implements OnClickListener {

	final MoreToolActivity activity;

	MoreToolCloseListener(MoreToolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

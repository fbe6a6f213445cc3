/*
 * Click handler that finishes SkipActivity; both skip settings are already saved as they change.
 */
package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

class SkipCloseListener implements OnClickListener {
	final SkipActivity activity;

	SkipCloseListener(SkipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Click handler that finishes HealthSettingActivity; the spinner choice is saved as soon as it is
 * selected, so closing loses nothing.
 */
package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

class HealthCloseListener implements OnClickListener {

	final HealthSettingActivity activity;

	HealthCloseListener(HealthSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

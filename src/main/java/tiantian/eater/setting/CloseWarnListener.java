/*
 * Click handler that finishes FoodSettingWarnActivity, returning to whatever screen launched it.
 */
package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

class CloseWarnListener implements OnClickListener {

	final FoodSettingWarnActivity activity;

	CloseWarnListener(FoodSettingWarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

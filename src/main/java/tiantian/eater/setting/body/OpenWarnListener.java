/*
 * Opens FoodSettingWarnActivity from the more-options menu; the menu stays open underneath, so
 * back returns to it.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

import tiantian.eater.setting.FoodSettingWarnActivity;

class OpenWarnListener implements View.OnClickListener {

	final MoreMeActivity activity;

	OpenWarnListener(MoreMeActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FoodSettingWarnActivity.class);
		activity.startActivity(intent);
	}
}

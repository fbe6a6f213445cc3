/*
 * Opens the food setting warning screen from the loading screen; the click sends no extras and
 * records no timing or counter.
 */
package tiantian.eater.tab;

import android.content.Intent;
import android.view.View;

import tiantian.eater.setting.FoodSettingWarnActivity;

class WarnClickListener implements View.OnClickListener {
    final LoadingActivity activity;
    WarnClickListener(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public void onClick(View view) {
    	Intent intent = new Intent();
		intent.setClass(activity, FoodSettingWarnActivity.class);
		activity.startActivity(intent);
    }
}

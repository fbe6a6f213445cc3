/*
 * Opens the body settings screen from the more screen after logging a "more" timing event; unlike
 * its siblings it bumps no ParamHolder counter.
 */
package tiantian.eater.tab;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.setting.body.MoreMeActivity;

class MoreSettingClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreSettingClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
    	AppUtils.recordTime("more");
		Intent intent = new Intent();
		intent.setClass(activity, MoreMeActivity.class); 
		activity.startActivity(intent);
    }
}

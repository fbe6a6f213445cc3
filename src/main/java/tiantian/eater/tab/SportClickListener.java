/*
 * Opens the sport talk screen from the more screen, logging a "sport" timing event and bumping
 * usage counter slot 3 before starting it.
 */
package tiantian.eater.tab;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.sport.SportTalkActivity;

class SportClickListener implements View.OnClickListener {
    final MoreActivity activity;

    SportClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
		AppUtils.recordTime("sport");
		ParamHolder.params[3]++;
		Intent intent = new Intent();
		intent.setClass(activity, SportTalkActivity.class);
		activity.startActivity(intent);
    }
}

/*
 * Opens today's food list screen from the more screen, logging an "fdlist" timing event and
 * bumping usage counter slot 6 first.
 */
package tiantian.eater.tab;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.record.TodayListActivity;

class TodayListClickListener implements View.OnClickListener {
    final MoreActivity activity;

    TodayListClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
    	AppUtils.recordTime("fdlist");
    	ParamHolder.params[6]++;
		Intent intent = new Intent();
		intent.setClass(activity, TodayListActivity.class);
		activity.startActivity(intent);
    }
}

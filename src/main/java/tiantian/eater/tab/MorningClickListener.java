/*
 * Opens the morning screen from the more screen, logging a "cardmorng" timing event first.
 */
package tiantian.eater.tab;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.nutrition.MorningActivity;

class MorningClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MorningClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
    	// Slot 2 is shared with FriendClickListener, so it counts both kinds of tap.
    	ParamHolder.params[2]++;
		AppUtils.recordTime("cardmorng");
		Intent intent = new Intent();
		intent.setClass(activity, MorningActivity.class);
		activity.startActivity(intent);
    }
}

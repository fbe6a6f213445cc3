/*
 * On a click, opens the SoundSearchActivity food dialog first and then records the time under the
 * key "showfd" through AppUtils.recordTime.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;

/** 显示食物按钮监听器 | Show Foods Button Click Listener */
class ShowFdsButtonListener implements View.OnClickListener {

    final SoundSearchActivity activity;

    ShowFdsButtonListener(SoundSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFoodDialog();
        AppUtils.recordTime("showfd");
    }
}

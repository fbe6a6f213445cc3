/*
 * Calls ShowFdsActivity.showRecommendations when its button is clicked; the clicked view has no
 * effect on the result.
 */
package tiantian.eater.record;

import android.view.View;

/** 显示推荐食物按钮监听器 | Show Recommended Foods Button Click Listener */
class ShowFdsClickListener implements View.OnClickListener {

    final ShowFdsActivity activity;

    ShowFdsClickListener(ShowFdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRecommendations();
    }
}

/*
 * Forwards any click on its view to showScoreDialog on the TodayListActivity given at
 * construction, ignoring the clicked view.
 */
package tiantian.eater.record;

import android.view.View;

class TodayListClickListener implements View.OnClickListener {
    final TodayListActivity activity;

    TodayListClickListener(TodayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showScoreDialog();
    }
}

/*
 * Click handler that reloads the ranking by calling the activity's showScoreList.
 */
package tiantian.eater.base.server;

import android.view.View;

class ScoreListRefreshListener implements View.OnClickListener {
    final ScoreListActivity activity;

    ScoreListRefreshListener(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showScoreList();
    }
}

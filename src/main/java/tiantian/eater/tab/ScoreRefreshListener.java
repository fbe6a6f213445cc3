/*
 * Zooms the score graph in, then has the activity reload the graph data.
 */
package tiantian.eater.tab;

import android.view.View;

class ScoreRefreshListener implements View.OnClickListener {
    final ScoreLineActivity activity;

    ScoreRefreshListener(ScoreLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.graphView.zoomIn();
        activity.loadGraphData();
    }
}

/*
 * Zooms the score graph out, then has the activity reload the graph data.
 */
package tiantian.eater.tab;

import android.view.View;

class ScoreResetListener implements View.OnClickListener {
    final ScoreLineActivity activity;

    ScoreResetListener(ScoreLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.graphView.zoomOut();
		activity.loadGraphData();
    }
}

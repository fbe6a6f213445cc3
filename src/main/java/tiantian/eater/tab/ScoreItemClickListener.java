/*
 * Row tap handler for the score list that passes the tapped position to the activity's
 * confirmDelete; the id and view are unused.
 */
package tiantian.eater.tab;

import android.view.View;
import android.widget.AdapterView;

class ScoreItemClickListener implements AdapterView.OnItemClickListener {
    final ScoreLineActivity activity;

    ScoreItemClickListener(ScoreLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	activity.confirmDelete(position);
    }
}

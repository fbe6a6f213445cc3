/*
 * Opens StateMeActivity for the tapped ranking row.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ScoreListItemClickListener implements AdapterView.OnItemClickListener {
    final ScoreListActivity activity;

    ScoreListItemClickListener(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, StateMeActivity.class);
        // position indexes activity.items in the adapter's row order; the text before the first
        // underscore (12 from 12_-300) becomes the userid extra.
        intent.putExtra("userid", activity.items.get(position).split("_")[0]);
        activity.startActivity(intent);
    }
}

/*
 * Opens TalkDetailActivity for a tapped row. It passes fields 0 to 3 of activity.rows at that
 * position and uses request code 1.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemOpenListener implements AdapterView.OnItemClickListener {
    final StateMeActivity activity;

    ItemOpenListener(StateMeActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, TalkDetailActivity.class);
        // The row needs at least four fields, since index 3 is read.
        intent.putExtra("text", activity.rows[position][1]);
        intent.putExtra("title", activity.rows[position][0]);
        intent.putExtra("id", activity.rows[position][3]);
        intent.putExtra("name", activity.rows[position][2]);
        activity.startActivityForResult(intent, 1);
    }
}

/*
 * On click, starts SportActivity from SportLineActivity with an explicit Intent, leaving the
 * current activity open.
 */
package tiantian.eater.sport;

import android.content.Intent;
import android.view.View;

class SportNavigateListener implements View.OnClickListener {

    public void onClick(View v) {
        Intent intent = new Intent(activity, SportActivity.class);
        activity.startActivity(intent);
    }

    SportNavigateListener(SportLineActivity activity) {
        this.activity = activity;
    }

    final SportLineActivity activity;
}

/*
 * Click handler that opens the activity's list dialog over followData with the flag set to false.
 */
package tiantian.eater.base.server;

import android.view.View;

class StateMeOtherTabListener implements View.OnClickListener {
    final StateMeActivity activity;

    StateMeOtherTabListener(StateMeActivity stateMeActivity) {
	activity = stateMeActivity;
    }

    @Override
    public void onClick(View v) {
	activity.showListDialog(activity.followData, false);
    }
}

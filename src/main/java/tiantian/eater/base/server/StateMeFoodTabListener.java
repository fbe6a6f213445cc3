/*
 * Click handler that opens the activity's list dialog over fansData with the flag set to true.
 */
package tiantian.eater.base.server;

import android.view.View;

class StateMeFoodTabListener implements View.OnClickListener {
    final StateMeActivity activity;

    StateMeFoodTabListener(StateMeActivity stateMeActivity) {
	activity = stateMeActivity;
    }

    @Override
    public void onClick(View v) {
	activity.showListDialog(activity.fansData, true);
    }
}

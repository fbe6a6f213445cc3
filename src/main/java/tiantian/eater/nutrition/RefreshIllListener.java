/*
 * Tapping the attached view reloads the IllActivity's data by calling its loadData method.
 */
package tiantian.eater.nutrition;

import android.view.View;

class RefreshIllListener implements View.OnClickListener {
    final IllActivity activity;

    RefreshIllListener(IllActivity illActivity) {
        super();
        activity = illActivity;
    }

    public void onClick(View view) {
        activity.loadData();
    }
}

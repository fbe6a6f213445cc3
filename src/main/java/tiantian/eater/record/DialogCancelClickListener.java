/*
 * Handles a click by cancelling the AlertDialog it was built with, then calling showDeleteConfirm
 * on the owning TodayListActivity, in that order.
 */
package tiantian.eater.record;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final TodayListActivity activity;
    private final AlertDialog dialog;

    DialogCancelClickListener(TodayListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        activity.showDeleteConfirm();
    }
}

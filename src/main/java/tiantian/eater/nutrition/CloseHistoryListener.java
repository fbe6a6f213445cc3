/*
 * Closes the HistoryLineActivity given at construction by calling its finish method whenever the
 * attached view is clicked.
 */
package tiantian.eater.nutrition;

import android.view.View;

class CloseHistoryListener implements View.OnClickListener {
    final HistoryLineActivity activity;

    CloseHistoryListener(HistoryLineActivity historyLineactivity) {
        super();
        activity = historyLineactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

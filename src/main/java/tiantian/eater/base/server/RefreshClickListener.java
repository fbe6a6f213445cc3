/*
 * Click handler that opens CardListActivity's record dialog.
 */
package tiantian.eater.base.server;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {

    RefreshClickListener(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRecordDialog();
    }

    private final CardListActivity activity;
}

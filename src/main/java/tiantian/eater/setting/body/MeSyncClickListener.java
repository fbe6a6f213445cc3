/*
 * Click handler that submits the MeActivity profile through submitProfile and ignores the value it
 * returns.
 */
package tiantian.eater.setting.body;

import android.view.View;

class MeSyncClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeSyncClickListener(MeActivity meActivity) {
        this.activity = meActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.submitProfile();
    }
}

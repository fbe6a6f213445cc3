/*
 * Click handler for a MeNeedActivity back control that closes the screen by calling finish on the
 * owning activity.
 */
package tiantian.eater.setting.body;

import android.view.View;

class MeNeedBackListener implements View.OnClickListener {
    final MeNeedActivity activity;

    MeNeedBackListener(MeNeedActivity meNeedActivity) {
        this.activity = meNeedActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}

/*
 * Click handler for a HealthStateActivity back control that closes the screen by calling finish on
 * the owning activity.
 */
package tiantian.eater.setting.body;

import android.view.View;

class HealthStateBackListener implements View.OnClickListener {
    final HealthStateActivity activity;

    HealthStateBackListener(HealthStateActivity healthStateActivity) {
        this.activity = healthStateActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}

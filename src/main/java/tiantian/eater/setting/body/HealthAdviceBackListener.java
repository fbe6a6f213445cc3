/*
 * Click handler for a HealthAdviceActivity back control; it closes the screen by calling finish on
 * the owning activity when clicked.
 */
package tiantian.eater.setting.body;

import android.view.View;

class HealthAdviceBackListener implements View.OnClickListener {
    final HealthAdviceActivity activity;

    HealthAdviceBackListener(HealthAdviceActivity healthAdviceActivity) {
        this.activity = healthAdviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}

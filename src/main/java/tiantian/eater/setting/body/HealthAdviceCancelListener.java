/*
 * Dialog button handler for HealthAdviceActivity with an empty onClick body, so pressing it does
 * nothing beyond the dialog's own handling of the click.
 */
package tiantian.eater.setting.body;

import android.content.DialogInterface;

class HealthAdviceCancelListener implements DialogInterface.OnClickListener {
    final HealthAdviceActivity activity;

    HealthAdviceCancelListener(HealthAdviceActivity healthAdviceActivity) {
        this.activity = healthAdviceActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * Dialog button handler for WeightActivity with an empty onClick body, so pressing it changes no
 * stored weight and refreshes nothing.
 */
package tiantian.eater.setting.body;

import android.content.DialogInterface;

class WeightCancelListener implements DialogInterface.OnClickListener {
    final WeightActivity activity;

    WeightCancelListener(WeightActivity weightActivity) {
        this.activity = weightActivity;
    }

    @Override// android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * Dialog item handler that opens FoodSearchActivity for the entry picked from the activity's items
 * array, which HealthAdviceItemClickListener fills before the dialog is shown.
 */
package tiantian.eater.setting.body;

import android.content.DialogInterface;
import android.content.Intent;

import tiantian.eater.record.FoodSearchActivity;

class HealthAdviceFoodSearchListener implements DialogInterface.OnClickListener {
    final HealthAdviceActivity activity;

    HealthAdviceFoodSearchListener(HealthAdviceActivity healthAdviceActivity) {
        this.activity = healthAdviceActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        // i is the picked dialog position, so items must still hold the array the dialog list was
        // built from.
        intent.putExtra("name", this.activity.items[i]);
        intent.putExtra("fromHealthModel", true);
        intent.setClass(this.activity, FoodSearchActivity.class);
        this.activity.startActivity(intent);
    }
}

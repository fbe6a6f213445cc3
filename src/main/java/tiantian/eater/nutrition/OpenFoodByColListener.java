/*
 * Opens ShowFoodByColActivity and passes the HistoryLineActivity's typeIndex as the int extra
 * "position". The value is read at click time, so each click carries whatever typeIndex holds at
 * that moment.
 */
package tiantian.eater.nutrition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tiantian.eater.record.ShowFoodByColActivity;

class OpenFoodByColListener implements View.OnClickListener {
    final HistoryLineActivity activity;

    OpenFoodByColListener(HistoryLineActivity historyLineactivity) {
        super();
        activity = historyLineactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, ShowFoodByColActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", activity.typeIndex);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}

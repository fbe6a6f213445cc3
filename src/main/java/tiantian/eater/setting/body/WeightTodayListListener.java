/*
 * Click handler on WeightActivity that opens TodayListActivity with an explicit intent built from
 * the activity and the class; WeightActivity stays open beneath it.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

import tiantian.eater.record.TodayListActivity;

class WeightTodayListListener implements View.OnClickListener {
    final WeightActivity activity;

    WeightTodayListListener(WeightActivity weightActivity) {
        this.activity = weightActivity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, TodayListActivity.class);
        this.activity.startActivity(intent);
    }
}

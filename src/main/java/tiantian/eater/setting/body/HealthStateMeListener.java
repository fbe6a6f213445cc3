/*
 * Click handler on HealthStateActivity that starts MeActivity with an explicit intent; the health
 * state screen stays underneath, because nothing here finishes it.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

class HealthStateMeListener implements View.OnClickListener {
    final HealthStateActivity activity;

    HealthStateMeListener(HealthStateActivity healthStateActivity) {
        this.activity = healthStateActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MeActivity.class);
        this.activity.startActivity(intent);
    }
}

/*
 * Click handler on MoreMeActivity that opens HealthStateActivity with an explicit intent;
 * MoreMeActivity stays on the back stack, because nothing here finishes it.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

class MoreMeOpenHealthStateListener implements View.OnClickListener {
    final MoreMeActivity activity;

    MoreMeOpenHealthStateListener(MoreMeActivity moreMeActivity) {
        this.activity = moreMeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, HealthStateActivity.class);
        this.activity.startActivity(intent);
    }
}

/*
 * Click handler that calls MeActivity.submitProfile when its view is clicked; the returned value
 * is ignored.
 */
package tiantian.eater.setting.body;

import android.view.View;

class MeSyncButtonClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeSyncButtonClickListener(MeActivity meActivity) {
        this.activity = meActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.submitProfile();
    }
}

/*
 * Click handler on MoreMeActivity that opens MeActivity through an explicit intent; the calling
 * screen stays open beneath it.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

class MoreMeOpenMeListener implements View.OnClickListener {
    final MoreMeActivity activity;

    MoreMeOpenMeListener(MoreMeActivity moreMeActivity) {
        this.activity = moreMeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MeActivity.class);
        this.activity.startActivity(intent);
    }
}

/*
 * On click, reads the user id from UserProfile and then opens TalkActivity's input dialog through
 * showInputDialog.
 */
package tiantian.eater.base.server;

import android.view.View;

import tiantian.eater.base.storage.UserProfile;

class ReloadClickListener implements View.OnClickListener {
    final TalkActivity activity;

    ReloadClickListener(TalkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String myUserId = new UserProfile(activity).getUserId();
        activity.showInputDialog();
    }
}

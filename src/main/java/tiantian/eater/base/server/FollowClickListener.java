package tiantian.eater.base.server;

import android.view.View;
import android.widget.Toast;

import tiantian.eater.base.storage.UserProfile;

class FollowClickListener implements View.OnClickListener {
    final StateMeActivity activity;

    FollowClickListener(StateMeActivity activity) {
        this.activity = activity;
    }

    /**
     * Toggles following. A stored "s<id>_" token runs unfollowThread; otherwise followThread runs
     * unless the list splits into more than twelve parts.
     */
    public void onClick(View v) {
        String list = new UserProfile(activity).getFollowList();
        if (!list.contains(new StringBuilder("s").append(activity.userId).append("_").toString())) {
            // Example: a list holding thirteen "s<id>_" tokens splits into 13 parts and is
            // refused.
            if (list.split("_").length > 12) {
                Toast.makeText(activity, "已超出限制", Toast.LENGTH_SHORT).show();
                return;
            } else {
                activity.executor.execute(activity.followThread);
                return;
            }
        }
        activity.executor.execute(activity.unfollowThread);
    }
}

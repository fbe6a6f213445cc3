/*
 * UI-thread step after a successful follow: adds the user's token to the stored follow list, saves
 * it, switches careIcon to g_del and shows a toast.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;

class FollowUpdater implements Runnable {
    final FollowThread worker;

    FollowUpdater(FollowThread worker) {
        this.worker = worker;
    }

    public void run() {
        UserProfile recordsDB = new UserProfile(worker.activity);
        String list = recordsDB.getFollowList();
        // The contains check stops a duplicate: list "s7_" with userId 9 becomes "s7_s9_", and a
        // second follow of 9 leaves it unchanged.
        if (!list.contains(new StringBuilder("s").append(worker.activity.userId).append("_").toString())) {
            list = new StringBuilder(String.valueOf(list)).append("s").append(worker.activity.userId).append("_").toString();
        }
        recordsDB.saveFollowList(list);
        worker.activity.careIcon.setImageResource(R.drawable.g_del);
        Toast.makeText(worker.activity, "关注成功", Toast.LENGTH_SHORT).show();
    }
}

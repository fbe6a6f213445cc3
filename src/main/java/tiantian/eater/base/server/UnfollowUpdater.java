/*
 * After a successful removeCare, deletes each "s<userId>_" token from the stored follow list, so
 * "s3_s9_" with id 9 becomes "s3_". It then shows a toast, saves the list and finishes the
 * activity.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

import tiantian.eater.base.storage.UserProfile;

class UnfollowUpdater implements Runnable {
    final UnfollowThread worker;

    UnfollowUpdater(UnfollowThread worker) {
        this.worker = worker;
    }

    public void run() {
        UserProfile recordsDB = new UserProfile(worker.activity);
        String list = recordsDB.getFollowList();
        if (list.contains(new StringBuilder("s").append(worker.activity.userId).append("_").toString())) {
            list = list.replace(new StringBuilder("s").append(worker.activity.userId).append("_").toString(), "");
        }
        Toast.makeText(worker.activity, "取消关注成功", Toast.LENGTH_SHORT).show();
        recordsDB.saveFollowList(list);
        worker.activity.finish();
    }
}

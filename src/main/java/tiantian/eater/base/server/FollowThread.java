/*
 * Off the UI thread, sends the "s<userId>_" token with myUserId to setCareStatus, and posts
 * FollowUpdater only if that call returns true.
 */
package tiantian.eater.base.server;

class FollowThread extends Thread {
    final StateMeActivity activity;

    FollowThread(StateMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (new ServerApi().setCareStatus(new StringBuilder("s").append(activity.userId).append("_").toString(), activity.myUserId)) {
            activity.handler.post(new FollowUpdater(this));
        }
    }
}

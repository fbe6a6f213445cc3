/*
 * Off the UI thread, calls removeCare with userId and myUserId, and posts UnfollowUpdater only
 * when the call returns true.
 */
package tiantian.eater.base.server;

class UnfollowThread extends Thread {
    final StateMeActivity activity;

    UnfollowThread(StateMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (new ServerApi().removeCare(activity.userId, activity.myUserId)) {
            activity.handler.post(new UnfollowUpdater(this));
        }
    }
}

/*
 * Fetches type-26 state for userId in the background and posts InfoUpdater only when the result is
 * non-null.
 */
package tiantian.eater.base.server;

class InfoLoadThread extends Thread {
    final StateMeActivity activity;

    InfoLoadThread(StateMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String[] rs = new ServerApi().fetchStateType26(activity.userId);
        if (rs != null) {
            activity.handler.post(new InfoUpdater(this, rs));
        }
    }
}

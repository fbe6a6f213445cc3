/*
 * Counts the users returned for activity.userId on a background thread. It appends them to
 * activity.followData, stores the size in followCount, and posts a CountUpdater so the text
 * changes on the UI thread.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;

class CountLoadThread extends Thread {
    final StateMeActivity activity;

    CountLoadThread(StateMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String[] backUsers = new ServerApi().fetchMeType21(activity.userId);
        if (backUsers != null) {
            if (activity.followData == null) {
                activity.followData = new ArrayList();
            }
            for (int i = 0; i < backUsers.length; i++) {
                // Each id gets an "s" prefix, so "42" is stored as "s42".
                activity.followData.add(new StringBuilder("s").append(backUsers[i]).toString());
            }
        }
        activity.followCount = 0;
        if (activity.followData != null && activity.followData.size() >= 0) {
            activity.followCount = activity.followData.size();
        } else {
            activity.followCount = 0;
        }
        activity.handler.post(new CountUpdater(this));
    }
}

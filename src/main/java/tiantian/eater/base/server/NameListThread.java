/*
 * Off the UI thread, loads the fetchMeType19 entries for userId into activity.fansData, and posts
 * NameListUpdater only when at least one entry exists.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;

class NameListThread extends Thread {
    final StateMeActivity activity;

    NameListThread(StateMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String[] names = new ServerApi().fetchMeType19(activity.userId);
        if (activity.fansData == null) {
            activity.fansData = new ArrayList();
        } else {
            // Clearing first means the list holds only the latest fetch; a null result leaves it
            // empty, so no update is posted.
            activity.fansData.clear();
        }
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                activity.fansData.add(names[i]);
            }
        }
        if (activity.fansData != null && activity.fansData.size() > 0) {
            activity.handler.post(new NameListUpdater(this));
        }
    }
}

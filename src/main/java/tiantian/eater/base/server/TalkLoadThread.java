package tiantian.eater.base.server;

import java.util.ArrayList;

/**
 * Fetches type-13 states into a fresh items list, keeping only non-null entries that contain "_".
 * isResumed is true only during the fetch.
 */
class TalkLoadThread extends Thread {
    final TalkActivity activity;
    TalkLoadThread( TalkActivity activity) {
        this.activity = activity;
    }
    public void run() {
        activity.isResumed = true;
        ServerApi sApi = new ServerApi();
        activity.items = new ArrayList();
        String[] names = sApi.fetchStateListByType(13, 0);
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i] != null) {
                    if (names[i].contains("_")) {
                        activity.items.add(names[i]);
                    }
                }
            }
        }
        activity.isResumed = false;
        activity.handler.post(new TalkLoadUpdater(this));
    }
}

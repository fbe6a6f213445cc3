package tiantian.eater.base.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches type-13 states into a fresh items list, keeping only non-null entries that contain "_".
 * The list is handed to the UI thread, so the list on screen never reads it half-built.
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
        List<String> items = new ArrayList<String>();
        String[] names = sApi.fetchStateListByType(13, 0);
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i] != null) {
                    if (names[i].contains("_")) {
                        items.add(names[i]);
                    }
                }
            }
        }
        activity.isResumed = false;
        activity.handler.post(new TalkLoadUpdater(this, items));
    }
}

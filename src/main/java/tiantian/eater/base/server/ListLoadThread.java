package tiantian.eater.base.server;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the state list in the background. On the UI thread, followNames is replaced with the fresh
 * list, but fansNames is only appended to, so the list on screen never reads them half-built.
 */
class ListLoadThread extends Thread {
    final StateMeActivity activity;

    ListLoadThread(StateMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // isResumed is true only while the fetch and filtering run, and is cleared before the UI
        // update is posted.
        activity.isResumed = true;
        ServerApi sApi = new ServerApi();
        List<String> followNames = new ArrayList<String>();
        List<String> fansNames = new ArrayList<String>();
        String[] names = sApi.fetchStateType24(activity.userId);
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i] != null && names[i].contains("_")) {
                    String[] unitStrings = names[i].split("_");
                    // Only entries with at least seven "_" fields and type 3, 4, 10, 11, 12 or 15
                    // pass.
                    if (unitStrings.length > 6 && (unitStrings[6].equals("3") || unitStrings[6].equals("4") || unitStrings[6].equals("10") || unitStrings[6].equals("11") || unitStrings[6].equals("12") || unitStrings[6].equals("15"))) {
                        // An entry joins followNames only if field 2 equals userId.
                        if (unitStrings[2].equals(activity.userId)) {
                            followNames.add(names[i]);
                        }
                        if (!TextUtils.isEmpty(unitStrings[1])) {
                            fansNames.add(names[i]);
                        }
                    }
                }
            }
        }
        activity.isResumed = false;
        activity.handler.post(new ListLoadUpdater(this, followNames, fansNames));
    }
}

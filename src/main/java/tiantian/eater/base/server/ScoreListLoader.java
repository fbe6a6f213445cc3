/*
 * Fetches ranking data off the UI thread, keeps each semicolon-separated entry that contains an
 * underscore, then hands off to the UI handler.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;

class ScoreListLoader extends Thread {
    final ScoreListActivity activity;

    ScoreListLoader(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    @Override
    public void run() {
        activity.needsDialog = true;
        ServerApi serverApi = new ServerApi();
        // items is replaced before the fetch, so a failed load leaves it empty.
        activity.items = new ArrayList<String>();
        String result = serverApi.fetchMeInfo();
        // The reply must be non-null, must not be -1 and must contain a semicolon; a single entry
        // with no semicolon counts as empty.
        if (result != null && !result.equals("-1") && result.contains(";")) {
            String[] results = result.split(";");
            if (results != null) {
                for (int i = 0; i < results.length; i++) {
                    if (results[i] != null && results[i].contains("_")) {
                        activity.items.add(results[i]);
					}
				}
            }
            activity.needsDialog = false;
            activity.handler.post(new ScoreListShowRunnable(this));
        } else {
            activity.needsDialog = false;
            activity.handler.post(new ScoreListEmptyRunnable(this));
        }
    }
}

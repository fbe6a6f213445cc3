/*
 * Background thread that fetches the follower list for activity.accountId through
 * ServerApi.fetchFollowers. needsRefresh stays true while the request runs. The result is posted
 * back to activity.handler: CancelDialogRunnable on failure, or CardLoadedRunnable with every
 * split part on success.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;

class CardLoadThread extends Thread {
    CardLoadThread(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.needsRefresh = true;

        ServerApi serverApi = new ServerApi();
        // The list is replaced before the request, so on failure items is left empty.
        activity.items = new ArrayList<>();
        String response = serverApi.fetchFollowers(activity.accountId);

        if (response == null || response.equals("-1") || !response.contains(";")) {
            activity.needsRefresh = false;
            activity.handler.post(new CancelDialogRunnable(this));
        } else {
            String[] parts = response.split(";");
            if (parts != null) {
                // Index 0 is skipped here because CardLoadedRunnable shows it as the summary. For
                // "sum;42_7;bad;43_3" the items become "42_7" and "43_3".
                for (int i = 1; i < parts.length; i++) {
                    if (parts[i] != null && parts[i].contains("_")) {
                        activity.items.add(parts[i]);
                    }
                }
            }
            activity.needsRefresh = false;
            activity.handler.post(new CardLoadedRunnable(this, parts));
        }
    }

    final CardListActivity activity;
}

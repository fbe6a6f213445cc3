/*
 * Runs off the UI thread: fetches one value for the activity's user from the server and stores it
 * as entry 0 of the profile's saved counts, keeping the other entries as read.
 */
package tiantian.eater.base.server;

import tiantian.eater.base.storage.UserProfile;

class CardUpdateThread extends Thread {
    final CardActivity activity;

    CardUpdateThread(CardActivity cardActivity) {
        activity = cardActivity;
    }

    @Override
    public void run() {
        ServerApi serverApi = new ServerApi();
        String result = serverApi.queryStateTable(27, 3, activity.userId);
        try {
            // A null or non-numeric reply throws here, and the empty catch skips the save, so the
            // stored counts stay unchanged.
            int ccount = Integer.valueOf(result);
            UserProfile userProfile = new UserProfile(activity);
            int[] values = userProfile.getCounts();
            values[0] = ccount;
            userProfile.saveCounts(values);
        } catch (Exception e) {
        }
    }
}

/*
 * Sends one record to the server on a worker thread through ServerApi.queryByLabel, then calls
 * MorningActivity.startBackgroundTask. The text fields are kept as given and joined only in run.
 */
package tiantian.eater.nutrition;

import tiantian.eater.base.server.ServerApi;

class SaveRecordThread extends Thread {

    final MorningActivity activity;
    private final String endpoint;
    private final String part1;
    private final String part2;
    private final String part3;
    private final int timeout;

    SaveRecordThread(MorningActivity activity, String endpoint, String part1, String part2, String part3, int timeout) {
        this.activity = activity;
        this.endpoint = endpoint;
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.timeout = timeout;
    }

    public void run() {
        // The payload joins part1 and part2 with no separator and then adds a comma before part3.
        // For example, "a", "b", "c" gives "ab,c". The last argument is the stored value plus 10.
        new ServerApi().queryByLabel(this.endpoint, new StringBuilder(String.valueOf(this.part1)).append(this.part2).append(",").append(this.part3).toString(), "", 10 + this.timeout);
        this.activity.startBackgroundTask();
    }

}

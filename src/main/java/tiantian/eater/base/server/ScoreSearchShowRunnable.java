/*
 * UI-thread step after a usable score reply: closes the progress dialog, then passes the raw reply
 * to the activity's showRank.
 */
package tiantian.eater.base.server;

class ScoreSearchShowRunnable implements Runnable {
    final ScoreSearchThread loader;
    private final String result;

    ScoreSearchShowRunnable(ScoreSearchThread scoreListLoader, String result) {
        loader = scoreListLoader;
        this.result = result;
    }

    @Override
    public void run() {
        if (loader.activity.progressDialog != null) {
            loader.activity.progressDialog.cancel();
        }
        // result is the unsplit reply exactly as ScoreSearchThread received it.
        loader.activity.showRank(result);
    }
}

/*
 * Posted by ScoreSearchThread when the score reply is unusable; on the UI thread it only closes an
 * existing progress dialog.
 */
package tiantian.eater.base.server;

class ScoreSearchEmptyRunnable implements Runnable {
    final ScoreSearchThread loader;

    ScoreSearchEmptyRunnable(ScoreSearchThread scoreListLoader) {
        loader = scoreListLoader;
    }

    @Override
    public void run() {
        if (loader.activity.progressDialog != null) {
            loader.activity.progressDialog.cancel();
        }
    }
}

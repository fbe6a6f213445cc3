/*
 * Posted by ScoreListLoader when the reply is unusable; on the UI thread it only closes the
 * progress dialog, if one exists.
 */
package tiantian.eater.base.server;

class ScoreListEmptyRunnable implements Runnable {
    final ScoreListLoader loader;

    ScoreListEmptyRunnable(ScoreListLoader scoreListLoader) {
        loader = scoreListLoader;
    }

    @Override
    public void run() {
        if (loader.activity.progressDialog != null) {
            loader.activity.progressDialog.cancel();
        }
    }
}

/*
 * Runs on the UI thread after ScoreListLoader succeeds: closes the progress dialog, then shows the
 * list through a new ScoreAdapter, or hides it when items is empty.
 */
package tiantian.eater.base.server;

import android.view.View;

class ScoreListShowRunnable implements Runnable {
    final ScoreListLoader loader;

    ScoreListShowRunnable(ScoreListLoader scoreListLoader) {
        loader = scoreListLoader;
    }

    @Override
    public void run() {
        if (loader.activity.progressDialog != null) {
            loader.activity.progressDialog.cancel();
        }
        if (loader.activity.items.size() > 0) {
            loader.activity.listView.setVisibility(View.VISIBLE);
            // A new adapter is built each time, so it parses the current items.
            loader.activity.adapter = new ScoreAdapter(loader.activity, loader.activity);
            loader.activity.listView.setAdapter(loader.activity.adapter);
        } else {
            loader.activity.listView.setVisibility(View.GONE);
        }
    }
}

/*
 * Runs on the UI thread after TalkLoadThread. It stores items, cancels any progress dialog, and
 * either shows listView with a new TalkRankAdapter or hides it.
 */
package tiantian.eater.base.server;

import android.view.View;

import java.util.List;

class TalkLoadUpdater implements Runnable {
    final TalkLoadThread worker;
    final List<String> items;
    TalkLoadUpdater(TalkLoadThread worker, List<String> items) {
        this.worker = worker;
        this.items = items;
    }
    public void run() {
        worker.activity.items = items;
        if (worker.activity.progressDialog != null) {
            worker.activity.progressDialog.cancel();
        }
        if (worker.activity.items.size() > 0) {
            worker.activity.listView.setVisibility(View.VISIBLE);
            // A new adapter is built and set on every non-empty load; an empty load only hides
            // listView.
            worker.activity.adapter = new TalkRankAdapter(worker.activity, worker.activity);
            worker.activity.listView.setAdapter(worker.activity.adapter);
            return;
        }
        worker.activity.listView.setVisibility(View.GONE);
    }
}

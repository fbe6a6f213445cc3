/*
 * Runs on the UI thread after ListLoadThread. It installs the new lists, closes any progress
 * dialog and hides loadMoreView, then either feeds the list to the adapter or shows emptyView.
 */
package tiantian.eater.base.server;

import android.view.View;

import java.util.List;

class ListLoadUpdater implements Runnable {
    final ListLoadThread worker;
    final List<String> followNames;
    final List<String> fansNames;

    ListLoadUpdater(ListLoadThread worker, List<String> followNames, List<String> fansNames) {
        this.worker = worker;
        this.followNames = followNames;
        this.fansNames = fansNames;
    }

    public void run() {
        // followNames is replaced, but fansNames is appended to, so fan entries add up across
        // loads.
        worker.activity.followNames = followNames;
        worker.activity.fansNames.addAll(fansNames);
        if (worker.activity.progressDialog != null) {
            worker.activity.progressDialog.cancel();
        }
        worker.activity.loadMoreView.setVisibility(View.GONE);
        if (worker.activity.followNames.size() > 0) {
            worker.activity.newsList.setVisibility(View.VISIBLE);
            worker.activity.emptyView.setVisibility(View.GONE);
            // setItems rebuilds activity.rows before notifyDataSetChanged, so getView reads a
            // table of matching length; loadingMore is reset only on this non-empty path.
            worker.activity.adapter.setItems(worker.activity.followNames);
            worker.activity.adapter.notifyDataSetChanged();
            worker.activity.loadingMore = false;
            return;
        }
        worker.activity.newsList.setVisibility(View.GONE);
        worker.activity.emptyView.setVisibility(View.VISIBLE);
    }
}

/*
 * UI-thread step after StateMeLoadThread: cancels the progress dialog, then shows followNames in
 * newsList through a new FoodListAdapter, or shows emptyView when the list is empty.
 */
package tiantian.eater.base.server;

import android.view.View;

class StateMeShowRunnable implements Runnable {
    final StateMeLoadThread loader;

    StateMeShowRunnable(StateMeLoadThread stateMeLoadThread) {
	loader = stateMeLoadThread;
    }

    @Override
    public void run() {
	if (null != loader.activity.progressDialog) {
	    loader.activity.progressDialog.cancel();
	}
	// Only followNames is shown here; fansNames appears through the ShowOther click listeners.
	if (loader.activity.followNames.size() > 0) {
	    loader.activity.newsList.setVisibility(View.VISIBLE);
	    loader.activity.emptyView.setVisibility(View.GONE);
	    loader.activity.adapter = new FoodListAdapter(
		    loader.activity, loader.activity,
		    loader.activity.followNames);
	    loader.activity.newsList.setAdapter(loader.activity.adapter);
	    loader.activity.loadingMore = false;
	} else {
	    loader.activity.newsList.setVisibility(View.GONE);
	    loader.activity.emptyView.setVisibility(View.VISIBLE);
	}
    }
}

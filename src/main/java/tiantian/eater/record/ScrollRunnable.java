/*
 * Scrolls a list view smoothly to the activity's current scoreLevel position when run.
 */
package tiantian.eater.record;

import android.widget.ListView;

class ScrollRunnable implements java.lang.Runnable {
	final TodayListActivity activity;
	private final ListView mListView;

	ScrollRunnable(TodayListActivity activity, ListView mListView) {
		this.activity = activity;
		this.mListView = mListView;
	}

	@Override
	public void run() {
		// scoreLevel is read when run() executes, not when the runnable is made, so it uses the
		// value current at that moment.
		mListView.smoothScrollToPosition(activity.scoreLevel);

	}
}

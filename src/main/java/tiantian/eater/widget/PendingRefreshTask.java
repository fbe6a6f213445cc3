/*
 * Shows the search progress dialog 300 ms after addFood, but only if SearchThread has not yet
 * cleared pendingRefresh.
 */
package tiantian.eater.widget;

class PendingRefreshTask implements Runnable {
	final SearchView searchView;

	PendingRefreshTask(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void run() {// 搜索仍未结束时显示进度框
		if (searchView.pendingRefresh)
			searchView.createProgressDialog();
	}
}

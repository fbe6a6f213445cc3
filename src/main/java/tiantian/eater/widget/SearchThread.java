/*
 * Does a food search off the UI thread: it resets the searcher, tries the local search at the
 * start hour, and clears pendingRefresh. If nothing is found locally it asks FoodNameParser for a
 * name and sends it to the UI handler as code 2.
 */
package tiantian.eater.widget;

import android.os.Message;

import tiantian.eater.search.FoodNameParser;

class SearchThread extends Thread {
	final SearchView searchView;

	SearchThread(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void run() { // 搜索线程
		// Reset, index and title are cleared first so the results of an earlier search do not
		// carry over.
		searchView.foodSearcher.reset();
		searchView.foodSearcher.index = 0;
		searchView.foodSearcher.setTitle("");
		// 本地搜索
		searchView.foundLocally = searchView.foodSearcher.resolveSearch(
				searchView.context, searchView.foodSearcher.getStartTime()[0], -1); // 搜索本地
		// Cleared after the local search, so a PendingRefreshTask running later shows no progress
		// dialog.
		searchView.pendingRefresh = false;
		// A local hit sends no message from this thread.
		if (!searchView.foundLocally) { // 本地未找到
			String fromWeb = new FoodNameParser().extractFoodName(
					searchView.context, searchView.foodSearcher.getName());
			Message msg = new Message();
			msg.obj = fromWeb;
			msg.what = 2;
			searchView.uiHandler.sendMessage(msg);
		}
	}
}

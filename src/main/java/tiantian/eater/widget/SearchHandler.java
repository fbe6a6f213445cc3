package tiantian.eater.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

/**
 * Runs search results on the UI thread: every message clears busy and closes the progress dialog,
 * and the what code then picks the reaction. Code 1 only notifies the observer, and 2 shows the
 * no-result dialog. Codes 3 to 6 clear the input and load pairing suggestions, then report a
 * selection or a warning, and 8 shows a "no item" toast.
 */
class SearchHandler extends Handler {
	final SearchView searchView;
	/**
	 * Remembers the last code from 2 to 6 so that a 2 arriving after a 6 is silent.
	 */
	private int lastWhat = 0;

	SearchHandler(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void handleMessage(Message msg) {
		searchView.busy = false; // 搜索结束标记
		if (searchView.progressDialog != null
				&& searchView.progressDialog.isShowing()) {
			// If closing the dialog throws, the message is dropped and not processed.
			try {
				searchView.progressDialog.cancel();
			} catch (Exception e) {
				return;
			}
		}

		if (msg.what == 1) {
			if (searchView.searchObserver != null)
				searchView.searchObserver.onPositionChanged(msg.what);
		} else if (msg.what == 2) {// 为2时,显示失败
			// After a 6, a following 2 does not show the no-result dialog. lastWhat changes on
			// codes 2 to 6.
			if (lastWhat != 6) {
				AppUtils.sendUserId((Activity) searchView.context,
						searchView.foodSearcher.getName());
				// The name from the web lookup that SearchThread attached; it may be null or
				// empty.
				String fromWeb = (String) msg.obj;
				searchView.busy = false;
				searchView.showNoResultDialog(fromWeb);
			}
			lastWhat = msg.what;
			if (searchView.searchObserver != null)
				searchView.searchObserver.onPositionChanged(msg.what);
		} else if (msg.what >= 3 && msg.what < 7) { // 3 4 5 6刷新界面
			// Codes 3 to 6 all clear the search box.
			searchView.searchInput.setText("");
			if (msg.what != 6) {
				searchView.loadSuggestions();
				// A first main nutrient that is NaN or below 0.01 gets onPositionChanged instead
				// of onRecordSelected, and lastWhat keeps its old value because of the early
				// return.
				if ("NaN".equals(""
						+ searchView.foodSearcher.getMainNutrients()[0])
						|| searchView.foodSearcher.getMainNutrients()[0] < 0.01f) {
					if (searchView.searchObserver != null)
						searchView.searchObserver.onPositionChanged(msg.what);
					return;
				}
			}
			// Codes 3, 4 and 5 come from onAccept, onSkip and onReject, and each passes the
			// searcher to the observer.
			if (msg.what == 5) {
				if (searchView.searchObserver != null)
					searchView.searchObserver.onRecordSelected(
							searchView.foodSearcher, msg.what);
			} else if (msg.what == 4) {
				if (searchView.searchObserver != null)
					searchView.searchObserver.onRecordSelected(
							searchView.foodSearcher, msg.what);
			} else if (msg.what == 3) {
				if (searchView.searchObserver != null)
					searchView.searchObserver.onRecordSelected(
							searchView.foodSearcher, msg.what);
			} else if (msg.what == 6) {
				searchView.showWarning(searchView.foodSearcher.getName());
				if (searchView.searchObserver != null)
					searchView.searchObserver.onPositionChanged(msg.what);
			}
			lastWhat = msg.what;
		} else if (msg.what == 8) {// 为8时,提示没有结果
			Toast.makeText(searchView.context,
					searchView.context.getString(R.string.noitem),
					Toast.LENGTH_SHORT).show();
			if (searchView.searchObserver != null)
				searchView.searchObserver.onPositionChanged(msg.what);
		}
	}
}

/*
 * Starts a food search when the IME search action or a key-event Enter arrives, provided a name is
 * set and no search is busy. The two "not eating" names are refused with a toast, a search time is
 * recorded, and busy is set so SearchHandler can clear it when the search ends.
 */
package tiantian.eater.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import tiantian.eater.base.nutrition.AppUtils;

class SearchEditorListener implements TextView.OnEditorActionListener {
	final SearchView searchView;

	SearchEditorListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// IME_NULL comes with a key event. IME_NULL with a null event is not handled.
		if ((actionId == EditorInfo.IME_NULL && event != null)
				|| actionId == EditorInfo.IME_ACTION_SEARCH) {
			// An empty name or a running search ignores the action, yet it is still reported as
			// handled.
			if (searchView.foodSearcher.getName() != null && searchView.foodSearcher.getName().length() > 0 && !searchView.busy) {//记录搜搜的时间
				// These two names mean nothing was eaten, so a toast is shown and the action is
				// consumed without a search.
				if (searchView.foodSearcher.getName().toString()
						.equals("未吃")
						|| searchView.foodSearcher.getName().toString()
								.equals("不吃")) {
					Toast.makeText(searchView.context, "默认就是不吃，无需记录",
							Toast.LENGTH_SHORT).show();
					return true;
				}
				AppUtils.recordTime("search");
				// 自动完成时，记录真实名
				searchView.foodSearcher
						.setName(searchView.foodSearcher.getName());
				searchView.addFood(false);
				// Blocks repeated Enter presses from starting another search until SearchHandler
				// receives a message.
				searchView.busy = true;
			}
			handled = true;
		}
		return handled;
	}
}

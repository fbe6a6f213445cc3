/*
 * Handles a tap on the suggested web name in the no-result dialog: that name becomes the search
 * name, a new search starts unless one is running, and the dialog is closed.
 */
package tiantian.eater.widget;

import android.app.AlertDialog;
import android.view.View;

class NoResultClickListener implements View.OnClickListener {
	final SearchView searchView;
	private final String fromWeb;
	private final AlertDialog Dialog;

	NoResultClickListener(SearchView searchView, String fromWeb,
			AlertDialog Dialog) {
		this.searchView = searchView;
		this.fromWeb = fromWeb;
		this.Dialog = Dialog;
	}

	@Override
	public void onClick(View v) {
		// The name is replaced even when busy, so a later search uses the suggested name.
		searchView.foodSearcher.setName(fromWeb);
		if (!searchView.busy) { // 显式搜索判断
			if (searchView.foodSearcher.getName() != null
					&& searchView.foodSearcher.getName().length() > 0)
				searchView.addFood(false);
			// Stays busy until SearchHandler clears the flag on its next message.
			searchView.busy = true;
		}
		// Unlike the other dialog listeners, this one has no null check on the dialog.
		Dialog.cancel();
	}
}

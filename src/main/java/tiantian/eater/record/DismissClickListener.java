/*
 * Closes the given dialog on tap without changing any data; the held activity is not used here.
 */
package tiantian.eater.record;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final TodayListActivity activity;
	private final Dialog dialog;

	DismissClickListener(TodayListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}

/*
 * Cancels the dialog it was built with on click; the stored activity is not used in onClick.
 */
package tiantian.eater.sport;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	CancelClickListener(SportActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.cancel();
	}


	final SportActivity activity;

	private final Dialog dialog;
}

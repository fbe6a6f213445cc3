/*
 * Cancel button for a SportActivity dialog: it only dismisses the dialog, changes no data, and
 * does nothing when the dialog is null.
 */
package tiantian.eater.sport;

import android.app.AlertDialog;
import android.view.View;

class SportDialogCancelListener implements View.OnClickListener {

	final SportActivity sportActivity;
	private final AlertDialog dialog;

	SportDialogCancelListener(SportActivity sportActivity, AlertDialog dialog) {
		this.sportActivity = sportActivity;
		this.dialog = dialog;
	}

	public void onClick(View arg0) {
		if (dialog != null)
			dialog.cancel();
	}

}

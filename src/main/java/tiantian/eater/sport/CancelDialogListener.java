/*
 * On any dialog button, whatever which is, finishes the SportLineActivity without touching the
 * dialog.
 */
package tiantian.eater.sport;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener(SportLineActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}


	final SportLineActivity activity;
}

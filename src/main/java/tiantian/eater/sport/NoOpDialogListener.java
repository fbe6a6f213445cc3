/*
 * Dialog button handler with an empty onClick, so pressing its button runs no code here.
 */
package tiantian.eater.sport;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	NoOpDialogListener(SportSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

	final SportSearchActivity activity;
}

/*
 * Dismisses the given dialog for SportSearchActivity; unlike SportDialogCancelListener it has no
 * null check, so the dialog must be non-null.
 */
package tiantian.eater.sport;

import android.app.Dialog;
import android.view.View;

class SportSearchCancelListener implements android.view.View.OnClickListener {

	final SportSearchActivity sportSearchActivity;
	private final Dialog dialog;

	SportSearchCancelListener(SportSearchActivity sportSearchActivity,
			Dialog dialog) {
		this.sportSearchActivity = sportSearchActivity;
		this.dialog = dialog;
	}

	public void onClick(View arg0) {
		dialog.cancel();
	}

}

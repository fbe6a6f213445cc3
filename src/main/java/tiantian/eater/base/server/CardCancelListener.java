/*
 * Dialog button listener bound to a CardActivity whose click handler runs no code.
 */
package tiantian.eater.base.server;

import android.content.DialogInterface;

class CardCancelListener implements DialogInterface.OnClickListener {
	final CardActivity parent;

	CardCancelListener(CardActivity parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int id) {
	}
}

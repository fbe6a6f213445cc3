/*
 * Click handler that sends every tap on its view to the owning CardAllActivity's edit dialog.
 */
package tiantian.eater.base.server;

import android.view.View;

class CardAllButtonListener implements View.OnClickListener {
	final CardAllActivity activity;

	CardAllButtonListener(CardAllActivity cardAllActivity) {
		super();
		activity = cardAllActivity;
	}

	public void onClick(View view) {
		activity.showEditDialog();
	}
}

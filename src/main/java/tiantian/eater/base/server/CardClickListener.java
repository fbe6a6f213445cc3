/*
 * View click listener that opens the owning CardActivity's edit dialog through showEditDialog.
 */
package tiantian.eater.base.server;

import android.view.View;

class CardClickListener implements View.OnClickListener {
	final CardActivity parent;

	CardClickListener(CardActivity parent) {
		this.parent = parent;
	}

	public void onClick(View paramView) {
		parent.showEditDialog();
	}
}

/*
 * Click listener that forwards every click on its view to the owning CardActivity2's
 * showEditDialog.
 */
package tiantian.eater.base.server;

import android.view.View;

class CardActivity2ClickListener implements View.OnClickListener {
	final CardActivity2 parent;

	CardActivity2ClickListener(CardActivity2 parent) {
		this.parent = parent;
	}

	public void onClick(View paramView) {
		parent.showEditDialog();
	}
}

/*
 * List tap handler for CardActivity that passes the tapped row's position on to showDeleteDialog.
 */
package tiantian.eater.base.server;

import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener3 implements AdapterView.OnItemClickListener {

	final CardActivity parent;

	CardItemClickListener3(CardActivity parent) {
		this.parent = parent;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		parent.showDeleteDialog(position);
	}

}

/*
 * Dialog confirm listener that deletes one cardlist row from the local database and then refreshes
 * CardActivity's summary.
 */
package tiantian.eater.base.server;

import android.content.DialogInterface;

import tiantian.eater.base.database.RecordDbHelper;

class CardDeleteListener implements DialogInterface.OnClickListener {
	final CardActivity parent;
	private final int position;

	CardDeleteListener(CardActivity parent, int position) {
		this.parent = parent;
		this.position = position;

	}

	public void onClick(DialogInterface dialog, int id) {

		RecordDbHelper mContext = RecordDbHelper.getInstance(parent);
		// The row is chosen by the WHERE text at this position in parent.whereClauses, so that
		// array must still line up with the tapped row.
		String sql = "delete from cardlist where " + parent.whereClauses[position];
		mContext.execute(sql);
		parent.refreshSummary();

	}
}

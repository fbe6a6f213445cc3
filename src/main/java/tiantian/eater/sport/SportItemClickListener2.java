/*
 * On click, opens the activity's input dialog with elements 0, 1 and 3 of the record that was
 * bound when the row was built.
 */
package tiantian.eater.sport;

import android.view.View;

class SportItemClickListener2 implements View.OnClickListener {

	SportItemClickListener2(SportAdapter adp, String[] aSport) {
		adapter = adp;
		this.aSport = aSport;
	}

	public void onClick(View v) {
		adapter.activity.showInputDialog(aSport[0], aSport[1], aSport[3]);
	}

	final SportAdapter adapter;

	private final String[] aSport;
}

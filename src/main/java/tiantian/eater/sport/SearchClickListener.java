/*
 * On click, asks the search activity to show its add dialog.
 */
package tiantian.eater.sport;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	SearchClickListener(SportSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showAddDialog();
	}

	final SportSearchActivity activity;
}

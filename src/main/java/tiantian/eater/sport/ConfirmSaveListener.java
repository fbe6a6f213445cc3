/*
 * Confirms the save: it calls addRecord with the activity's own name, dims and count fields, then
 * finishes. The record is added before finishing so the write happens while the activity is still
 * alive.
 */
package tiantian.eater.sport;

import android.content.DialogInterface;

class ConfirmSaveListener implements DialogInterface.OnClickListener {

	ConfirmSaveListener(SportLineActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.addRecord(activity.name, activity.dims, activity.count);
		activity.finish();
	}


	final SportLineActivity activity;
}

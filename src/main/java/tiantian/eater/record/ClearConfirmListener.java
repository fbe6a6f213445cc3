/*
 * Confirms the "clear today" dialog by deleting today's food records from the shared database
 * helper, showing a short toast and closing the dialog. It then asks the activity to refresh.
 */
package tiantian.eater.record;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;

class ClearConfirmListener implements View.OnClickListener {
	final TodayListActivity activity;
	private final Dialog dialog;

	ClearConfirmListener(TodayListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		RecordDbHelper db = RecordDbHelper
				.getInstance(activity.getApplicationContext());
		db.deleteTodayRecords();
		Toast.makeText(activity, activity.getString(R.string.deleteok),
				Toast.LENGTH_SHORT).show();
		dialog.cancel();

		// The reload and status update run only after the delete, so the list and health status
		// are rebuilt from the now-empty day rather than from stale rows.
		activity.reloadList();
		activity.updateHealthStatus();
	}
}

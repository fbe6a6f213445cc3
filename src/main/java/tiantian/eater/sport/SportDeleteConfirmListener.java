/*
 * Handles the confirm button of SportActivity's delete dialog. It unmarks the chosen sport in the
 * sport table, deletes today's records for that sport, sets a new list adapter and closes the
 * dialog.
 */
package tiantian.eater.sport;

import android.app.AlertDialog;
import android.view.View;

import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;

class SportDeleteConfirmListener implements View.OnClickListener {

	final SportActivity sportActivity;
	private final int position;
	private final AlertDialog dialog;

	SportDeleteConfirmListener(SportActivity sportActivity, int position,
			AlertDialog dialog) {
		this.sportActivity = sportActivity;
		this.position = position;
		this.dialog = dialog;
	}

	public void onClick(View arg0) {
		FoodDbHelper foodDb = new FoodDbHelper(this.sportActivity);
		// Setting classfy to 0 drops the sport from the classfy=1 selection that SportStats reads
		// for the list and the total; the name is column 0 of the chosen row.
		foodDb.execute(" update sport set classfy=0 where name =\""
				+ ((String[]) this.sportActivity.sportRecords.get(position))[0] + "\"");
		RecordDbHelper recordDb = RecordDbHelper
				.getInstance(this.sportActivity.getApplicationContext());
		// Only today's records for that name are deleted; earlier dates stay, so getPunchDays
		// still counts them.
		recordDb.executeRaw(" delete from sportrecord  where name =\""
				+ ((String[]) this.sportActivity.sportRecords.get(position))[0]
				+ "\" and date = \"" + AppUtils.getTodayDate() + "\"");
		// Setting a new adapter makes the list redraw after the database change.
		SportAdapter adapter = new SportAdapter(this.sportActivity,
				this.sportActivity);
		this.sportActivity.listView.setAdapter(adapter);
		if (dialog != null)
			dialog.cancel();
	}

}

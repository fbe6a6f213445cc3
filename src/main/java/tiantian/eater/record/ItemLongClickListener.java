/*
 * Handles a long press on a record row by fetching that foodrecord row by id and passing the open
 * cursor to the activity's record options.
 */
package tiantian.eater.record;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final TodayListActivity activity;

	ItemLongClickListener(TodayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.allRecords.size() > position
				&& !activity.allRecords.get(position)[0].equals("")) {

			AppUtils.recordTime("tdlongclik");

			RecordDbHelper dbHelper = RecordDbHelper
					.getInstance(activity.getApplicationContext());

			Cursor cursor = dbHelper
					.query("select * from foodrecord where _id = "
							+ activity.allRecords.get(position)[2] + " ");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				// The cursor is left open here and handed to showRecordOptions, which then owns
				// it; later listeners built from it read it on click.
				activity.showRecordOptions(cursor);
			} else {
				if (cursor != null) {
					cursor.close();
				}

			}
			// Returning true marks the long press as consumed on valid rows, so the plain item
			// click does not also fire; invalid rows return false.
			return true;

		}
		return false;

	}
}

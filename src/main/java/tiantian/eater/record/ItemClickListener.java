/*
 * Opens a tapped record of the day for editing. It looks up the record row by id, loads it into a
 * FoodItem, puts that item in the static FoodRecorder.current and starts FoodSearchActivity in
 * multisearch mode.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.FoodItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final TodayListActivity activity;

	ItemClickListener(TodayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps past the end of allRecords, and rows whose first field is empty, are ignored; field
		// 2 of each entry holds the foodrecord _id.
		if (activity.allRecords.size() > position
				&& !activity.allRecords.get(position)[0].equals("")) {

			AppUtils.recordTime("tditemclick");

			RecordDbHelper dbHelper = RecordDbHelper
					.getInstance(activity.getApplicationContext());

			// The id string is joined straight into the SQL text, so field 2 must hold a plain
			// numeric id for the query to parse.
			Cursor cursor = dbHelper
					.query("select * from foodrecord where _id = "
							+ activity.allRecords.get(position)[2] + " ");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				FoodItem item = new FoodItem();
				item.readFromCursor(cursor);

				cursor.close();
				Intent intent = new Intent(activity, FoodSearchActivity.class);
				// FoodSearchActivity gets the record through this static field rather than through
				// the intent, so it must be set before the activity starts; only the note travels
				// as the "advice" extra.
				FoodRecorder.current = item;
				intent.putExtra("multisearch", true);
				intent.putExtra("advice", item.note);
				activity.startActivity(intent);
			} else {
				if (cursor != null) {
					cursor.close();
				}

			}

		}

	}
}

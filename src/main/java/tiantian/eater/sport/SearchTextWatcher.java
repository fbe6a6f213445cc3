/*
 * Re-runs the sport search on every text change. The query is a LIKE match on name, and its cursor
 * replaces activity.cursor, which the item click listener also reads.
 */
package tiantian.eater.sport;

import android.text.Editable;
import android.text.TextWatcher;

import tiantian.eater.base.database.FoodDbHelper;

class  SearchTextWatcher implements TextWatcher {

	SearchTextWatcher(SportSearchActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// Empty text does nothing, so the list keeps its last results; typing ru gives like
		// "%ru%".
		if (s.length() > 0) {

			FoodDbHelper db = new FoodDbHelper(activity);
			// double quotes are doubled so the input stays inside the literal
			String sql = (new StringBuilder(
					" select * from sport where name like \"%")).append(
					s.toString().trim().replace("\"", "\"\"")).append("%\"").toString();
			// The old cursor is closed before being replaced, because the new adapter and the
			// click listener only ever read the current one.
			if (activity.cursor != null) {
				activity.cursor.close();
			}
			activity.cursor = db.query(sql);
			SportSearchCursorAdapter adp = new SportSearchCursorAdapter(activity, activity, activity.cursor);
			activity.listView.setAdapter(adp);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	final SportSearchActivity activity;
}

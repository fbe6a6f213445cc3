/*
 * Starts MulSearchActivity with a "name" extra read from a cursor that the listener keeps.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

class MulSearchClickListener implements View.OnClickListener {
	final TodayListActivity activity;
	private final Cursor cursor;

	MulSearchClickListener(TodayListActivity activity, Cursor cursor) {
		this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(activity, MulSearchActivity.class);
		// The value is read at click time, not at construction, so the cursor must still be open
		// and on the wanted row when the user taps.
		intent.putExtra("name", cursor.getString(0));
		activity.startActivity(intent);

	}

}

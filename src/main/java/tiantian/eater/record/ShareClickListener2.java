/*
 * Shares one food row as plain text through the system chooser, building the message from cursor
 * columns and string resources of the held activity.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import tiantian.eater.R;

class ShareClickListener2 implements View.OnClickListener {
	final TodayListActivity activity;
	private final Cursor cursor;

	ShareClickListener2(TodayListActivity activity, Cursor cursor) {
		this.activity = activity;
		this.cursor = cursor;

	}

	@Override
	public void onClick(View v) {

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// The text is column 0 and then labeled values: column 1 after the enegy label, column 4
		// after co, column 2 after protain and column 3 after fat. Each of the last three is
		// followed by the dm_g unit, and the sharefrom line comes last; the cursor must still be
		// open and positioned.
		sendIntent.putExtra(
				Intent.EXTRA_TEXT,
				cursor.getString(0) + " "
						+ activity.getString(R.string.enegy) + cursor.getString(1)
						+ activity.getString(R.string.dm_enegy)
						+ activity.getString(R.string.co) + cursor.getString(4)
						+ activity.getString(R.string.dm_g)
						+ activity.getString(R.string.protain) + cursor.getString(2)
						+ activity.getString(R.string.dm_g)
						+ activity.getString(R.string.fat) + cursor.getString(3)
						+ activity.getString(R.string.dm_g) + "\n " 
						+ activity.getString(R.string.sharefrom));

		// The new-task flag is set on the send intent before it is wrapped in the chooser, which
		// is titled with the shareme string.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.shareme)));

	}

}

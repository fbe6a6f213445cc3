/*
 * Handles the confirm click of an add-record dialog. It checks that the typed amount is a number,
 * then adds it to today's sportrecord row for the sport. When no such row exists it inserts one;
 * otherwise it sums the amount onto the stored count. Either way the sport's row in the sport
 * table gets classfy=1, and the dialog is cancelled only after the database work.
 */
package tiantian.eater.sport;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;

class AddRecordClickListener implements View.OnClickListener {

	/**
	 * The enegy argument is kept as count, and its text is read again at click time rather than
	 * here.
	 */
	AddRecordClickListener(SportSearchActivity activity, EditText enegy, String sportName, String dim,Dialog dialog) {
		this.activity = activity;
		this.count = enegy;
		this.sportName = sportName;
		this.dim = dim;
		this.dialog = dialog;
	}

	// double quotes are doubled so the value stays inside a quoted literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("\"", "\"\"");
	}

	public void onClick(View v) {

		try {
			// The parse is only a check: empty or non-numeric text shows a toast and returns, so
			// nothing is written and the dialog stays open.
			Float nc = Float.valueOf(count.getText().toString().trim());
		} catch (Exception e) {
			Toast.makeText(activity, "请检查输入是否是数字", 0).show();
			return;
		}

		// add to today's record of this sport if there is one, otherwise insert a new row
		RecordDbHelper historydb = RecordDbHelper.getInstance(activity.getApplicationContext());
		Cursor c = historydb.query("select * from sportrecord where date='"
				+ AppUtils.getTodayDate() + "' and name =\"" + escapeQuotes(sportName)
				+ "\"");
		// A null or empty cursor means the sport has no row for today, so the trimmed input
		// becomes the new row's count.
		if (c == null || c.getCount() == 0) {
			historydb
					.insertRow(
							"sportrecord",
							" name,date,count,dim ",
							"\""
									+ escapeQuotes(sportName)
									+ "\",'"
									+ AppUtils.getTodayDate()
									+ "',"
									+ count.getText().toString()
											.trim()
									+ ", \""
									+ escapeQuotes(dim)
									+ "\"");

			FoodDbHelper db = new FoodDbHelper(activity);
			db
					.execute(" update sport set classfy=1 where name =\""
					+ escapeQuotes(sportName) + "\"");

		} else {

			c.moveToFirst();
			// The code reads column index 6 as the stored count; with 30 stored and 15 typed, the
			// update sets count=45.
			float currentCount = c.getFloat(6);
			float enegy2save = Float.valueOf(count.getText().toString()
					.trim());
			historydb
					.executeRaw((new StringBuilder(
							" update sportrecord set count= "))
							.append(currentCount
									+ enegy2save).append(" where name= \"")
							.append(escapeQuotes(sportName)).append("\" and date='")
							.append(AppUtils.getTodayDate()).append("'")
							.toString());
			
			FoodDbHelper db = new FoodDbHelper(activity);
			db
					.execute(" update sport set classfy=1 where name =\""
					+ escapeQuotes(sportName) + "\"");
		}

		// The cursor is closed after both branches because on the insert path it may be null.
		if (c != null) {
			c.close();
		}

		dialog.cancel();
	}


	final SportSearchActivity activity;
	private final EditText count;
	private final String sportName;
	private final String dim;
	private final Dialog dialog;
}

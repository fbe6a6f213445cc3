/*
 * Validates the add-sport form and inserts the entered sport into the sport table with classfy 2,
 * then confirms with a toast. Any failed check shows a toast and returns before anything is
 * written.
 */
package tiantian.eater.sport;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import tiantian.eater.base.database.FoodDbHelper;

class AddSportDialogListener implements DialogInterface.OnClickListener {

	AddSportDialogListener(SportSearchActivity activity, EditText sportName, EditText dims, EditText dim) {
		this.activity = activity;
		this.sportName = sportName;
		this.dims = dims;
		this.dim = dim;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only emptiness is tested here and the text is not trimmed, so a field holding just
		// spaces passes.
		if (sportName.getText().toString().length() < 1
				|| dims.getText().length() < 1) {
			Toast.makeText(activity,
					"\u8bf7\u586b\u5199\u5b8c\u6574",
					Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Only dim must parse as a float, because its trimmed text is appended as an unquoted
			// number in the insert.
			Float nc = Float.valueOf(dim.getText().toString()
					.trim());
		} catch (Exception e) {
			Toast.makeText(activity,
					"\u6d88\u8017\u70ed\u91cf\u7684\u5185\u5bb9\u5e94\u586b\u5199\u6570\u5b57\u54e6", 0)
					.show();
			return;
		}
		// Values map as name, notice from dims, folder from dim, classfy 2; for example a name of
		// a"b is stored through the literal "a""b".
		FoodDbHelper helper = new FoodDbHelper(activity);
		// double quotes are doubled so the text stays inside the literals
		helper.executeWritable((new StringBuilder(
				" insert into sport ( name,notice,folder,classfy ) values (\""))
				.append(sportName.getText().toString().trim().replace("\"", "\"\"")).append(
						"\",\"").append(dims.getText().toString().trim().replace("\"", "\"\""))
				.append("\",").append(dim.getText().toString().trim())
				.append(",").append("2").append(")").toString());
		Toast.makeText(activity,
				"\u6210\u529f\u6dfb\u52a0", Toast.LENGTH_SHORT)
				.show();
	}


	final SportSearchActivity activity;
	private final EditText sportName;
	private final EditText dims;
	private final EditText dim;
}

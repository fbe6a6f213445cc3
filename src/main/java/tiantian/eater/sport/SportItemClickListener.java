/*
 * Opens SportLineActivity for the tapped sport row, passing column 0 of the row's string array as
 * "name" and column 1 as "dims".
 */
package tiantian.eater.sport;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SportItemClickListener implements AdapterView.OnItemClickListener {

	final SportActivity sportActivity;

	SportItemClickListener(SportActivity sportActivity) {
		this.sportActivity = sportActivity;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this.sportActivity,
				SportLineActivity.class);
		// The click position indexes sportRecords directly, so the list must show those records in
		// that same order.
		intent.putExtra("name", ((String[]) sportActivity.sportRecords.get(arg2))[0]);
		intent.putExtra("dims", ((String[]) sportActivity.sportRecords.get(arg2))[1]);
		this.sportActivity.startActivity(intent);

	}

}

/*
 * On click, starts SportSearchActivity with an explicit Intent; the list activity is not finished.
 */
package tiantian.eater.sport;

import android.content.Intent;
import android.view.View;

class SearchOpenListener implements View.OnClickListener {

	SearchOpenListener(SportListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent6 = new Intent(activity, tiantian.eater.sport.SportSearchActivity.class);
		activity.startActivity(intent6);
	}


	final SportListActivity activity;
}

/*
 * Starts SportSearchActivity from SportActivity when the bound view is clicked, using an explicit
 * intent with no extras.
 */
package tiantian.eater.sport;

import android.content.Intent;
import android.view.View;

class SportSearchOpenListener implements View.OnClickListener {

	final SportActivity sportActivity;

	SportSearchOpenListener(SportActivity sportActivity) {
		this.sportActivity = sportActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.sportActivity, SportSearchActivity.class);
		this.sportActivity.startActivity(intent);
	}

}

package tiantian.eater.sport;

import android.content.Intent;
import android.view.View;

/**
 * Opens the exercise talk screen.
 */
class SportTalkOpenListener implements View.OnClickListener {

	final SportActivity sportActivity;

	SportTalkOpenListener(SportActivity sportActivity) {
		this.sportActivity = sportActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.sportActivity, SportTalkActivity.class);
		this.sportActivity.startActivity(intent);
	}

}

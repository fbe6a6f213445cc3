package tiantian.eater.sport;

import android.content.Intent;
import android.view.View;

/**
 * Opens SportActivity. Coming back triggers onResume, which redraws the header.
 */
class SportTalkOpenSportListener implements android.view.View.OnClickListener {

	final SportTalkActivity sportTalkActivity;

	SportTalkOpenSportListener(SportTalkActivity sportTalkActivity) {
		this.sportTalkActivity = sportTalkActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.sportTalkActivity, SportActivity.class);
		sportTalkActivity.startActivity(intent);
	}

}

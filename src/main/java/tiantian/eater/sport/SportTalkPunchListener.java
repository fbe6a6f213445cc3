package tiantian.eater.sport;

import android.view.View;

/**
 * Record button. All checks and posting live in SportTalkActivity.punchCard.
 */
class SportTalkPunchListener implements View.OnClickListener {

	final SportTalkActivity sportTalkActivity;

	SportTalkPunchListener(SportTalkActivity sportTalkActivity) {
		this.sportTalkActivity = sportTalkActivity;
	}

	public void onClick(View arg0) {
		this.sportTalkActivity.punchCard();
	}

}

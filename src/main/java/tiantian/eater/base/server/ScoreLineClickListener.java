/*
 * Opens ScoreLineActivity for the locally stored user id, passed as the userid extra.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.tab.ScoreLineActivity;

class ScoreLineClickListener implements View.OnClickListener {
	final CardAllActivity activity;

	ScoreLineClickListener(CardAllActivity cardActivity) {
		super();
		activity = cardActivity;
	}

	public void onClick(View view) {
		UserProfile dph = new UserProfile(activity);
		String userId = dph.getUserId();
		// A null or empty id means no user is stored, so the click does nothing.
		if (userId == null || userId.equals("")) {
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, ScoreLineActivity.class);
			intent.putExtra("userid", userId);
			activity.startActivity(intent);
		}
	}
}

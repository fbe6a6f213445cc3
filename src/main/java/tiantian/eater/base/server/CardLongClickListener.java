/*
 * A long-press handler. Only in debug mode, it stores 2000 plus RecommendBase.randomIndex(15000)
 * through UserProfile.saveValue and shows that number in a toast.
 */
package tiantian.eater.base.server;

import android.view.View;
import android.widget.Toast;

import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.exercise.recommend.RecommendBase;

class CardLongClickListener implements View.OnLongClickListener {
	final CardAllActivity activity;

	CardLongClickListener(CardAllActivity cardActivity) {
		super();
		activity = cardActivity;
	}

	public boolean onLongClick(View view) {
		if (AppUtils.debugMode) {
			UserProfile dph = new UserProfile(activity);
			int i = 2000 + RecommendBase.randomIndex(15000);
			dph.saveValue((new StringBuilder(String.valueOf(i))).toString());
			Toast.makeText(activity, (new StringBuilder(String.valueOf(i)))
					.toString(), Toast.LENGTH_SHORT).show();
		}
		// Returning true consumes the long press even when debug mode is off, so no click is
		// delivered after it.
		return true;
	}
}

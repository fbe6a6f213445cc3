/*
 * Click handler that flips SkipActivity's isOpen, stores the new value in UserProfile, then
 * refreshes the switch text to match.
 */
package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.base.storage.UserProfile;

class SkipToggleListener implements OnClickListener {
	final SkipActivity activity;

	SkipToggleListener(SkipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserProfile userProfile = new UserProfile(activity);
		// The in-memory copy is flipped first, so the saved value and the shown text agree.
		activity.isOpen = !activity.isOpen;
		userProfile.setSkipOpen(activity.isOpen);
		activity.updateSwitchText();
	}
}

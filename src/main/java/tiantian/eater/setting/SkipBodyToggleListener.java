package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.base.storage.UserProfile;

class SkipBodyToggleListener implements OnClickListener {
	final SkipActivity activity;

	SkipBodyToggleListener(SkipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserProfile userProfile = new UserProfile(activity);
		// Same toggle as SkipToggleListener: it flips, saves and relabels the switch state.
		activity.isOpen = !activity.isOpen;
		userProfile.setSkipOpen(activity.isOpen);
		activity.updateSwitchText();
	}
}

package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;

class SkipBodyToggleListener implements OnClickListener {
	final SkipActivity activity;

	SkipBodyToggleListener(SkipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserProfile userProfile = new UserProfile(activity);
		// Steps the skipped meal on to the next skipchoose entry, wrapping round, then saves and
		// relabels it. The switch is SkipToggleListener's.
		String[] choiceArr = activity.getResources().getStringArray(R.array.skipchoose);
		activity.choice = (activity.choice + 1) % choiceArr.length;
		userProfile.setSkipChoice(activity.choice);
		activity.bodyView.setText(choiceArr[activity.choice]);
	}
}

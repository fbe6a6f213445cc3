/*
 * On click, passes the application context to AppUtils.uploadStats and then finishes the activity,
 * in that order.
 */
package tiantian.eater.sport;

import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;

class BackupClickListener implements View.OnClickListener {

	BackupClickListener(SportMakeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AppUtils.uploadStats(activity.getApplicationContext());
		activity.finish();
	}

	final SportMakeActivity activity;
}

/*
 * Handles the weight screen's back button: it closes the screen, but on a first launch it clears
 * that flag and opens today's list before closing.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

import tiantian.eater.record.TodayListActivity;

class BackListener implements View.OnClickListener {

	final WeightActivity activity;

	BackListener(WeightActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		if (!activity.firstLaunch)
			activity.finish();
		else {
			activity.firstLaunch = false;
			Intent intent = new Intent();
			intent.setClass(activity, TodayListActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}

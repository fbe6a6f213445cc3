/*
 * Opens MoreMeActivity on tap from the held TodayListActivity.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;

import tiantian.eater.setting.body.MoreMeActivity;

class MoreMeClickListener implements View.OnClickListener {
	final TodayListActivity activity;

	MoreMeClickListener(TodayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		 Intent i = new Intent(activity, MoreMeActivity.class);   
		 activity.startActivity(i);

	}

}

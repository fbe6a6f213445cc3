/*
 * Opens the card screen when the bound view is tapped, starting CardActivity from the held
 * TodayListActivity with a plain intent.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.server.CardActivity;

class CardClickListener implements View.OnClickListener {
	final TodayListActivity activity;

	CardClickListener(TodayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(activity, CardActivity.class);
		activity.startActivity(i);
	}
}

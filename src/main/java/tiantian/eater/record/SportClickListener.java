/*
 * Opens SportActivity on tap, logging the tap time and bumping the shared counter.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.sport.SportActivity;

class SportClickListener implements View.OnClickListener {
	final TodayListActivity activity;

	SportClickListener(TodayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.recordTime("spot");
		Intent i = new Intent(activity, SportActivity.class);
		activity.startActivity(i);
		// This uses slot 9 and the "spot" tag, the same as NutritionClickListener, and shares slot
		// 9 with FdsClickListener.
		ParamHolder.params[9]++;

	}

}

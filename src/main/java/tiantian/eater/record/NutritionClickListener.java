/*
 * Opens NutritionActivity on tap, logging the tap time and bumping the shared counter.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.nutrition.NutritionActivity;

class NutritionClickListener implements View.OnClickListener {
	final TodayListActivity activity;

	NutritionClickListener(TodayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.recordTime("spot");
		Intent i = new Intent(activity, NutritionActivity.class);
		activity.startActivity(i);
		// The counter bump comes after startActivity and uses the same slot 9 and "spot" tag as
		// SportClickListener, so the two taps are not told apart.
		ParamHolder.params[9]++;

	}

}

/*
 * Turns the portion seek bar into a gram amount, where progress 50 equals the activity's base
 * weight. When the user releases the bar, it updates the weight text and rescales the nutrient
 * boxes by the ratio of the new portion to the old. portion carries the last accepted amount
 * between releases.
 */
package tiantian.eater.record;

import android.widget.SeekBar;

import tiantian.eater.base.nutrition.AppUtils;

class PortionSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final FoodChangeActivity activity;

	float portion;

	PortionSeekBarListener(FoodChangeActivity a) {
		activity = a;
		portion = activity.weight;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
		// Example: weight 200 at progress 75 gives amount 1.5 and a portion of 300.
		float amount = arg0.getProgress() / 50.0f;
		float previous = portion;
		portion = activity.weight * amount;
		portion = AppUtils.roundOneDecimal(portion);
		// A portion that rounds to zero, such as progress 0, is rejected: the bar moves back to
		// the previous portion, e.g. 300 over 200 times 50 gives progress 75.
		if (portion == 0) {
			portion = previous;
			arg0.setProgress(Math.round(previous / activity.weight * 50.0f));
			return;
		}
		activity.weightText.setText(portion + "克");
		NutritionCalculator cal = new NutritionCalculator(activity);
		// The boxes already hold the previous portion's values, so they are scaled by the change.
		cal.scaleNutrients(portion / previous);
	}

}

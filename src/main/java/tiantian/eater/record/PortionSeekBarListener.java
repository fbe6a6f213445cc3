package tiantian.eater.record;

import android.widget.SeekBar;

import tiantian.eater.base.nutrition.AppUtils;

class PortionSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final FoodChangeActivity activity;

	float portion;

	PortionSeekBarListener(FoodChangeActivity a) {
		activity = a;
		portion = activity.baseAmount;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
		float amount = arg0.getProgress() / 50.0f;
		portion = activity.baseAmount * amount;
		portion = AppUtils.roundOneDecimal(portion);
		activity.amountView.setText(portion + "克");
		NutritionCalculator cal = new NutritionCalculator(activity);
		cal.scaleNutrients(amount);
	}

}

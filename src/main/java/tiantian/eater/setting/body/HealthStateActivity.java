/*
 * Evaluates the stored body profile each time the screen resumes. It derives BMI from height in
 * centimetres and weight in kilograms, estimates a body-fat percentage from BMI, age and sex, and
 * maps both onto text labels. Profile values are read by index from UserProfile.getBodyInfo(): 0
 * is height, 1 weight, 2 age and 5 sex, where 0 means male. onCreate only binds views and
 * listeners, so the figures are recomputed on every return to the screen.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;

// 健康评估显示
public class HealthStateActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.weightshow);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);
		addButton = (ImageButton) findViewById(R.id.btadd);
		bestWeightView = (TextView) findViewById(R.id.bestweight);
		bestWeight2View = (TextView) findViewById(R.id.bestweight2);
		bodyStateView = (TextView) findViewById(R.id.pesent1);
		bmiTypeView = (TextView) findViewById(R.id.pesent2);
		fatPercentView = (TextView) findViewById(R.id.pesent11);
		bmiValueView = (TextView) findViewById(R.id.pesent22);
		totalWeightView = (TextView) findViewById(R.id.totalweight);
		totalCalorieView = (TextView) findViewById(R.id.totalcrep);
		addButton.setOnClickListener(new HealthStateMeListener(this));
		toggleButton.setOnClickListener(new HealthStateBackListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		UserProfile prefs = new UserProfile(this);
		// Body state and fat percentage are set before the range check below, so they are shown
		// even for an implausible profile.
		float bmi = computeBmi();
		// Example: BMI 22.5, age 27, male gives 1.2*22.5 + 0.23*27 - 5.4 - 10.8 = 17.01, truncated
		// to 17 for bodyStateIndex, which returns 1.
		float bodyFat = estimateBodyFat(bmi, (int) prefs.getBodyInfo()[2], prefs
				.getBodyInfo()[5] == 0);
		int bodyState = bodyStateIndex((int) bodyFat, prefs.getBodyInfo()[5] == 0);
		bodyStateView.setText(stateLabels[bodyState] + "");
		fatPercentView.setText(AppUtils.roundOneDecimal(bodyFat) + "% ");

		float[] vals = prefs.getBodyInfo();
		// A height or weight under 10 is treated as an unfilled profile, and the weight and BMI
		// views are then left as they were.
		if (vals[1] < 10 || vals[0] < 10) {
			Toast.makeText(HealthStateActivity.this, "个人资料填写有误",
					Toast.LENGTH_SHORT).show();
		} else {
			showWeightAdvice(vals[1], vals[0]);// 显示体重建议
			showBmi(vals[1], vals[0]);
		}

	}

	public float computeBmi() {
		UserProfile prefs = new UserProfile(this);
		float[] vals = prefs.getBodyInfo();
		float w = vals[1];
		float h = vals[0];
		// Height is in centimetres, so its square divided by 10000 is in square metres; this is
		// float division, so a zero height gives Infinity or NaN instead of throwing.
		return w / (vals[0] * h * 1f / 10000);
	}

	/**
	 * Linear estimate in percent; men get 10.8 subtracted from the shared formula.
	 */
	public float estimateBodyFat(float bmi, int age, boolean isMale) {
		float fat = 1.2f * bmi + 0.23f * age - 5.4f;
		if (isMale) {
			fat = fat - 10.8f;
		}
		return fat;
	}

	/**
	 * Returns 0, 1 or 2 as an index into stateLabels. Callers pass a truncated int, so the female
	 * cut at 20.5 acts as 20 versus 21: 20 gives 0 and 21 gives 1.
	 */
	public int bodyStateIndex(int bodyFat, boolean isMale) {
		int bodyState = 0;
		if (isMale) {
			if (bodyFat < 17) {
				bodyState = 0;
			} else if (bodyFat < 25 && bodyFat >= 17) {
				bodyState = 1;
			} else {
				bodyState = 2;
			}
		} else {
			if (bodyFat < 20.5f) {
				bodyState = 0;
			} else if (bodyFat < 30 && bodyFat >= 20.5f) {
				bodyState = 1;
			} else {
				bodyState = 2;
			}
		}
		return bodyState;
	}

	// 显示bmi数值及类型
	public String showBmi(float weight, float height) {
		// Bands are below 18.5, up to 23, below 24, below 32, and above, mapped to entries 0 to 4
		// of the bmitype array; 65 kg at 170 cm gives 22.49, which takes entry 1 and is shown as
		// rounded by AppUtils.roundOneDecimal.
		float returnBmi = weight / (height * height * 1f / 10000);
		String bmi;
		String[] s22 = this.getResources().getStringArray(R.array.bmitype);
		if (returnBmi < 18.5) {
			bmi = AppUtils.roundOneDecimal(returnBmi) + "";
			bmiTypeView.setText("" + s22[0]);
		} else if (returnBmi <= 23) {
			bmi = AppUtils.roundOneDecimal(returnBmi) + "";
			bmiTypeView.setText("" + s22[1]);
		} else if (returnBmi < 24) {
			bmi = AppUtils.roundOneDecimal(returnBmi) + "";
			bmiTypeView.setText("" + s22[2]);
		} else if (returnBmi < 32) {
			bmi = AppUtils.roundOneDecimal(returnBmi) + "";
			bmiTypeView.setText("" + s22[3]);
		} else {
			bmi = AppUtils.roundOneDecimal(returnBmi) + "";
			bmiTypeView.setText("" + s22[4]);
		}
		bmiValueView.setText("" + bmi);
		return bmi;

	}

	// 显示体重建议
	public String showWeightAdvice(float me, float height) {
		// Height squared in square metres; multiplying it by a BMI gives a weight in kilograms.
		float returnWeight = height * height * 1f / 10000;
		// targetWeight is the weight at BMI 22; it is stored but not displayed here.
		targetWeight = AppUtils.roundOneDecimal(22 * returnWeight);// 理想体重
		float bmi = me / returnWeight;
		String weight;
		String[] s22 = this.getResources().getStringArray(R.array.bmitype);
		String show = getResources().getString(R.string.bmi);
		// This label string, with band edges at 18.5, 23, 30 and 35, is only returned, and
		// onResume does not use it.
		if (bmi < 18.5) {
			weight = show + AppUtils.roundOneDecimal(bmi) + s22[0];// 显示当前bmi
		} else if (bmi <= 23) {
			weight = show + AppUtils.roundOneDecimal(bmi) + s22[1];// 当前bmi
		} else if (bmi < 30) {
			weight = show + AppUtils.roundOneDecimal(bmi) + s22[2];// 当前bmi
		} else if (bmi < 35) {
			weight = show + AppUtils.roundOneDecimal(bmi) + s22[3];
		} else {
			weight = show + AppUtils.roundOneDecimal(bmi) + s22[4];
		}
		// 按BMI 18.5、35、21、26、23、24 计算体重界限
		weightBounds[0] = (int) (returnWeight * 18.5);
		weightBounds[1] = (int) (returnWeight * 35);
		weightBounds[2] = (int) (returnWeight * 21);
		weightBounds[3] = (int) (returnWeight * 26);
		weightBounds[4] = (int) (returnWeight * 23);
		weightBounds[5] = (int) (returnWeight * 24);
		String weightType;
		// The checks run in this order, so 极佳 is reached only for weights from bounds[2] up to
		// bounds[4]. At 170 cm, 65 kg gives 极佳, while 68 kg, above 66, gives 正常.
		if (me > weightBounds[1]) {
			weightType = "超重";
		} else if (me < weightBounds[0]) {
			weightType = "偏轻";
		} else if (me > weightBounds[3]) {
			weightType = "偏重";
		} else if (me > weightBounds[5]) {
			weightType = "微胖";
		} else if (me > weightBounds[4]) {
			weightType = "正常";
		} else if (me < weightBounds[2]) {
			weightType = "正常";
		} else {
			weightType = "极佳";
		}

		bestWeightView.setText(weightType);

		bestWeight2View.setText(AppUtils.roundOneDecimal(me)
				+ getResources().getString(R.string.dm_kg));
		return weight;
	}

	/**
	 * Indexed by the result of bodyStateIndex.
	 */
	String[] stateLabels = { "偏瘦", "正常", "偏胖" };
	String[] stateNames = null;
	float[] bodyDataA = null;
	float[] bodyDataB = null;
	float targetWeight = 65;
	/**
	 * Filled by showWeightAdvice from the BMI multipliers listed there.
	 */
	int[] weightBounds = new int[6];
	ImageButton toggleButton;
	ImageButton addButton;
	TextView bodyStateView;
	TextView fatPercentView;
	TextView bmiTypeView;
	TextView bmiValueView;
	TextView bestWeightView;// 显示体重状态
	TextView bestWeight2View;// 显示当前体重
	TextView totalWeightView;
	TextView totalCalorieView;

}

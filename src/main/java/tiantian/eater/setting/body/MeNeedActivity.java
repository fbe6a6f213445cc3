/*
 * Shows the user's BMI band, how much of three daily energy targets has been eaten so far, and a
 * monthly weight-change estimate. onCreate reads the stored amounts and body values from
 * UserProfile and fills the BMI tile. It then scales each target by the current hour's meal factor
 * to fill three progress bars, and finally calls updateEstimate for the second tile.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.NutritionCalculator;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionScorer;
import tiantian.eater.sport.SportStats;

public class MeNeedActivity extends Activity {

	ImageButton toggleButton;
	ProgressBar baseProgress, bestProgress, fatProgress;
	TextView baseText, bestText, fatText, tile1View, estimateText;
	LinearLayout layout;
	String note = "";
	int count = 0, height = 0, weight = 0, age = 0, total = 0;
	int amounts[] = new int[5];
	int index = 0;

	String bmititle[] = { "偏瘦", "正常", "偏胖" };

	/**
	 * Height is expected in centimetres, hence the division by 10000. For weight 70 and height
	 * 175, 70 / 3.0625 ≈ 22.86, which picks the second entry of R.array.bmitype, so that array
	 * needs at least five entries. A height of 0.1 or less returns an empty string.
	 */
	public String bmiText(float weight, float height) {
		String template = "";
		if (height > 0.1f) {
			float bmi = (float) (weight / (height * height * 1.0f / 10000));
			String[] sts = getResources().getStringArray(R.array.bmitype);
			// The bands are: below 18.5, up to 23 inclusive, below 24, below 32, and 32 or more;
			// they map to entries 0 to 4.
			if (bmi < 18.5)
				template += AppUtils.roundOneDecimal(bmi) + sts[0];
			else if (bmi <= 23)
				template += AppUtils.roundOneDecimal(bmi) + sts[1];
			else if (bmi < 24)
				template += AppUtils.roundOneDecimal(bmi) + sts[2];
			else if (bmi < 32)
				template += AppUtils.roundOneDecimal(bmi) + sts[3];
			else
				template += AppUtils.roundOneDecimal(bmi) + sts[4];
		}
		return template;
	}

	public void updateEstimate() {

		Time t1 = new Time();
		t1.setToNow();
		// The daily gap is the hour-scaled reference energy minus recorded intake, plus 85% of
		// sport energy, divided by energyDivisor and scaled by 1000. A gap of 200 is shown as 200
		// × 30 / 1000 = 6.0 per month.
		int gap = (int) ((NutritionScorer.scaledReference(this, t1.hour)[0]
				- NutritionScorer.sumRecordedIntake(this) + SportStats.getTotalEnergy(this) * 0.85f)
				/ (NutritionCalculator.energyDivisor) * 1000.0f);
		String text;
		// A positive gap uses the less string and zero or negative the more string; both show only
		// the magnitude.
		if (gap > 0)
			text = "预估" + getString(R.string.less)
					+ AppUtils.roundOneDecimal(Math.abs(gap * 30.0f / (1000.0f)))
					+ getString(R.string.dm_kg) + getString(R.string.weight) +"/月";
		else
			text = "预估" + getString(R.string.more)
					+ AppUtils.roundOneDecimal(Math.abs(gap * 30.0f / (1000.0f)))
					+ getString(R.string.dm_kg) + getString(R.string.weight) +"/月";
		estimateText.setText(text);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.meshow);
		baseText = (TextView) findViewById(R.id.base);
		bestText = (TextView) findViewById(R.id.best);
		fatText = (TextView) findViewById(R.id.fats);
		layout = (LinearLayout) findViewById(R.id.layout);
		baseProgress = (ProgressBar) findViewById(R.id.basepg);
		bestProgress = (ProgressBar) findViewById(R.id.bestpg);
		fatProgress = (ProgressBar) findViewById(R.id.fatpg);

		tile1View = (TextView) this.findViewById(R.id.tile1);
		estimateText = (TextView) this.findViewById(R.id.tile2);
		toggleButton = (ImageButton) this.findViewById(R.id.toggleView);
		UserProfile myProfile = new UserProfile(this);

		toggleButton.setOnClickListener(new MeNeedBackListener(this));

		int nutritionAmounts[] = myProfile.getAmounts();
		float bodyFloats[] = myProfile.getBodyFloats();

		tile1View.setText(bmiText(bodyFloats[1], bodyFloats[0]));

		Time t1 = new Time();
		t1.setToNow();
		float eatCount = MealTargets.getHourlyFactor(t1.hour, this);
		float alreadyeat = NutritionScorer.sumRecordedIntake(this);
		// Targets 0, 2 and 4 must be positive so no division below is by a zero target; with
		// nothing eaten, all three bars show 0%.
		if (alreadyeat > 0.1f && nutritionAmounts[0] > 0
				&& nutritionAmounts[2] > 0 && nutritionAmounts[4] > 0) {
			// This is the percent of the base target (amounts[4]) expected by now: 600 eaten
			// against 2000 × 0.5 gives 60.
			int eatValue = (int) (alreadyeat * 100 / (nutritionAmounts[4] * eatCount));
			// Above 100 the primary bar is emptied and the secondary bar shows the excess, so 130
			// shows 30.
			if (eatValue > 100) {
				baseProgress.setProgress(0);
				baseProgress.setSecondaryProgress(eatValue - 100);
			} else
				baseProgress.setProgress(eatValue);
			baseText.setText("已吃" + eatValue + "%");

			// 最优
			eatValue = (int) (alreadyeat * 100 / (nutritionAmounts[0] * eatCount));
			if (eatValue > 100) {
				bestProgress.setProgress(0);
				bestProgress.setSecondaryProgress(eatValue - 100);
			} else
				bestProgress.setProgress(eatValue);
			bestText.setText("已吃" + eatValue + "%");

			eatValue = (int) (alreadyeat * 100 / (eatCount * nutritionAmounts[2]));
			if (eatValue > 100) {
				fatProgress.setProgress(0);
				fatProgress.setSecondaryProgress(eatValue - 100);
			} else
				fatProgress.setProgress(eatValue);
			fatText.setText("已吃" + eatValue + "%");
		} else {
			baseProgress.setProgress(0);
			bestProgress.setProgress(0);
			fatProgress.setProgress(0);
			bestText.setText("已吃0%");
			baseText.setText("已吃0%");
			fatText.setText("已吃0%");
		}
		updateEstimate();

	}
}

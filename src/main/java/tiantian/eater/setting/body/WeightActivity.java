/*
 * Shows progress toward a target weight. Each onResume calls refresh, which derives today's weight
 * change from intake against the hour-scaled reference, makes sure a target exists and shows it,
 * then calls updateProgress. updateProgress picks the maintain, lose or gain mode, stores it in
 * UserProfile, and fills the shared amounts and targetDays fields, which refresh then reads for
 * the energy bar. firstLaunch is shared with BackListener and onKeyDown so that leaving after a
 * first launch opens today's list.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.NutritionCalculator;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionScorer;
import tiantian.eater.record.TodayListActivity;

public class WeightActivity extends Activity {

	private ImageButton toggleButton, addButton, updateButton;
	private TextView enegyText, weightChangeText, totalText, eatText;
	TextView archText;
	LinearLayout eatLayout, sportLayout;
	private ProgressBar eatProgress, enegyProgress;
	/**
	 * True when the screen was opened with the first extra; cleared once the user has been sent on
	 * to today's list.
	 */
	boolean firstLaunch = false;
	float density = 1.0f;
	private int weightDiff = 0;
	/**
	 * Weight at a BMI of 21 for the stored height, computed in refresh and shown in the edit
	 * dialog.
	 */
	Float bestWeight = 0.0f;

	// amounts[0] 能量推荐 amounts[1] 运动消耗 amounts[2] 本应该减少的斤数对应的克的除数
	int amounts[] = new int[3];
	/**
	 * Signed days to reach the target, set by updateProgress: negative when losing weight, 0 when
	 * no rate can be computed.
	 */
	int targetDays = 0;

	/**
	 * 每日摄取占比
	 */
	private void updateProgress() {
		UserProfile myProfile = new UserProfile(this);
		// 目标体重高于当前体重时为1
		int mode = 0;
		int[] nutritionAmounts = myProfile.getAmounts();
		// A stored target of 0 means none was set, so it becomes the current weight truncated to
		// an int, with 30 as the second value.
		int targetWeight = myProfile.getDailyTargets()[0];
		// 没目标置为当前体重
		if (targetWeight == 0) {
			myProfile.setDailyTargets(new int[] { (int) myProfile.getBodyFloats()[1], 30 });
			targetWeight = (int) myProfile.getBodyFloats()[1];
		}
		// Comparisons use the truncated weight, so 70.6 against a target of 70 counts as maintain.
		// Maintain is profile mode 0 with amount 0, below is mode 1 with amount 2, above is mode 2
		// with amount 1. Only the gain case sets the local mode.
		if (targetWeight == (int) myProfile.getBodyFloats()[1]) {
			myProfile.setMode(0);
			amounts[0] = nutritionAmounts[0];
		} else if (targetWeight < (int) myProfile.getBodyFloats()[1]) {
			myProfile.setMode(1);
			amounts[0] = nutritionAmounts[2];
		} else if (targetWeight > (int) myProfile.getBodyFloats()[1]) {
			mode = 1;
			amounts[0] = nutritionAmounts[1];
			myProfile.setMode(2);
		}
		// amounts[2] is the absolute weight difference times energyDivisor, divided by the daily
		// surplus or deficit. When that denominator is 0, amounts[2] is 0, which also makes
		// targetDays 0 below.
		if (amounts[0] - nutritionAmounts[0] - amounts[1] != 0)
			amounts[2] = Math
					.abs((int) ((myProfile.getBodyFloats()[1] - myProfile
							.getDailyTargets()[0])
							* NutritionCalculator.energyDivisor / (amounts[0]
							- nutritionAmounts[0] - amounts[1])));
		else
			amounts[2] = 0;
		// Days use integer math: target 65, weight 70 and amounts[2] of 700 give (65 − 70) × 1000
		// / 700 = −7.
		if (amounts[2] == 0)
			targetDays = 0;
		else
			targetDays = (targetWeight - (int) myProfile.getBodyFloats()[1]) * 1000
					/ amounts[2];
		// 排除减肥,更改增肥策略,减剧烈运动
		if (mode != 0) {
			// In the gain case only half of amounts[1] is counted and the shown days are 85% of
			// amounts[2]; otherwise 93% is used, so 700 shows as 651.
			if (amounts[0] - nutritionAmounts[0] - amounts[1] * 0.5f != 0)
				amounts[2] = Math.abs((int) ((myProfile.getBodyFloats()[1] - myProfile
						.getDailyTargets()[0])
						* NutritionCalculator.energyDivisor / (amounts[0]
						- nutritionAmounts[0] - amounts[1] * 0.5f)));
			else
				amounts[2] = 0;
			totalText.setText(getString(R.string.finishtotal)
					+ (int) (amounts[2] * 0.85f) + getString(R.string.tian));
		} else
			totalText.setText(getString(R.string.finishtotal)
					+ (int) (amounts[2] * 0.93f) + getString(R.string.tian));

		int alreadyeat = (int) NutritionScorer.sumRecordedIntake(this);
		Time t1 = new Time();
		t1.setToNow();
		// 这个时间推荐摄取
		float eatCount = MealTargets.getHourlyFactor(t1.hour, this);
		int eatValue;
		// Below a meal factor of 0.1 the percentage is held at 0 rather than dividing by a tiny
		// factor.
		if (eatCount < 0.1f)
			eatValue = 0;
		else
			eatValue = (int) (alreadyeat * 100 / (amounts[0] * eatCount));
		if (eatValue > 100) {
			eatProgress.setProgress(0);
			eatProgress.setSecondaryProgress(eatValue - 100);
		} else {
			// The secondary bar is reset so an excess from an earlier refresh does not linger.
			eatProgress.setSecondaryProgress(0);
			eatProgress.setProgress(eatValue);
		}
		String title = "( "
				+ MealTargets.getMealName(t1.hour)
				+ " )";
		// Up to 100 the text shows the finished percentage; above it, only the excess, so 130
		// shows 30.
		if (eatValue <= 100)
			eatText.setText("已" + getString(R.string.finish) + eatValue + "%");
		else
			eatText.setText(getString(R.string.muchdone) + (eatValue - 100)
					+ "%");
	}

	/**
	 * 弹出编辑窗口
	 */
	final void showEditDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.totalmake));
		LayoutInflater factory4 = getLayoutInflater();
		View addView4 = factory4.inflate(R.layout.dialogedittotal, null);
		// The entered text goes to WeightSaveListener when save is pressed; the hint shows
		// bestWeight from the last refresh.
		final EditText body = ((EditText) addView4.findViewById(R.id.edweight));
		final TextView bestWarn = (TextView) addView4
				.findViewById(R.id.bestWarn);
		builder.setView(addView4);
		bestWarn.setText(getString(R.string.best_weight)
				+ getString(R.string.weight) + bestWeight
				+ getString(R.string.dm_kg));
		builder.setPositiveButton(getString(R.string.save),
				new WeightSaveListener(this, body));
		builder.setNegativeButton(getString(R.string.cancel),
				new WeightCancelListener(this));
		builder.show();
	}

	public void refresh() {
		UserProfile myProfile = new UserProfile(this);
		float bodyValues[] = myProfile.getBodyFloats();
		float bodyHeight = bodyValues[0];
		// Both factors are the stored height, so 170 gives 1.7 × 1.7 × 21 ≈ 60.69 before rounding.
		bestWeight = AppUtils.roundOneDecimal(bodyValues[0] * bodyHeight * 1.0f
				/ 10000 * 21);

		Time t1 = new Time();
		t1.setToNow();

		// Unlike the estimate on MeNeedActivity, sport energy is not added. weightDiff is this gap
		// over energyDivisor times 1000, where positive means intake is below the reference.
		float gap = NutritionScorer.scaledReference(this, t1.hour)[0]
				- NutritionScorer.sumRecordedIntake(this);
		weightDiff = (int) (gap / (NutritionCalculator.energyDivisor) * 1000.0f);
		if (weightDiff > 0) {
			String w = getString(R.string.weight_now)
					+ getString(R.string.less)
					+ " "
					+ (Math.abs(weightDiff)) + getString(R.string.dm_g)
					+ getString(R.string.weight) + "("
					+ getString(R.string.eatcount) + " - "
					+ getString(R.string.loseenegy) + ")";
			weightChangeText.setText(w);
		} else {
			String w = getString(R.string.weight_now)
					+ getString(R.string.more)
					+ " "
					+ (Math.abs(weightDiff)) + getString(R.string.dm_g)
					+ getString(R.string.weight) + "("
					+ getString(R.string.eatcount) + " - "
					+ getString(R.string.loseenegy) + ")";
			weightChangeText.setText(w);
		}

		// A target below 1 is replaced by the truncated current weight, with the second value left
		// at 0.
		if (myProfile.getDailyTargets()[0] < 1) {
			int wi[] = new int[2];
			wi[0] = (int) myProfile.getBodyFloats()[1];
			myProfile.setDailyTargets(wi);
		}
		int per = -1;
		if (myProfile.getBodyFloats()[1] != 0) {
			per = (int) (myProfile.getDailyTargets()[0] * 100 / myProfile
					.getBodyFloats()[1]);
			if (per >= 100)
				per = per - 100;
		}
		String text = getString(R.string.weight_total) + " "
				+ myProfile.getDailyTargets()[0] + " "
				+ getString(R.string.dm_kg);
		archText.setText(text);

		// updateProgress must run before targetDays is read below.
		updateProgress();
		int bs;
		if (targetDays != 0) {
			// bs compares today's change with targetDays: weightDiff −50 over targetDays 100 gives
			// 50. Above 100, the bar is shown as a full secondary bar.
			bs = (int) (-weightDiff * 100 / targetDays);
			if (bs > 100) {
				enegyProgress.setProgress(0);
				enegyProgress.setSecondaryProgress(100);
			} else {
				enegyProgress.setSecondaryProgress(0);
				enegyProgress.setProgress(bs);
			}
		} else {
			// With no target days the bar is emptied and 0% is shown.
			enegyProgress.setProgress(0);
			bs = 0;
		}

		if (weightDiff > 0)
			enegyText.setText(getString(R.string.weight_now)
					+ getString(R.string.less)
					+ (Math.abs(weightDiff)
							+ getString(R.string.dm_g) + " "
							+ getString(R.string.finish) + bs + "%"));
		else
			enegyText.setText(getString(R.string.weight_now)
					+ getString(R.string.more)
					+ (Math.abs(weightDiff)
							+ getString(R.string.dm_g) + " "
							+ getString(R.string.finish) + bs + "%"));

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weightactivity);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);
		addButton = (ImageButton) findViewById(R.id.btadd);
		density = getResources().getDisplayMetrics().density;
		eatLayout = (LinearLayout) findViewById(R.id.layouteat);
		sportLayout = (LinearLayout) findViewById(R.id.layoutsport);
		updateButton = (ImageButton) findViewById(R.id.update);
		weightChangeText = (TextView) findViewById(R.id.weightchange);
		totalText = (TextView) findViewById(R.id.totalday);
		eatText = (TextView) findViewById(R.id.tvpgeat);
		archText = (TextView) findViewById(R.id.arc);
		eatProgress = (ProgressBar) findViewById(R.id.pgeat);
		enegyProgress = (ProgressBar) findViewById(R.id.pgenegy);
		enegyText = (TextView) findViewById(R.id.enegy);
		// onCreate only wires views and listeners; the values are filled by refresh when onResume
		// follows.
		firstLaunch = getIntent().getBooleanExtra("first", false);
		addButton.setOnClickListener(new OpenHealthStateListener(this));
		// 返回键
		toggleButton.setOnClickListener(new BackListener(this));

		archText.setOnClickListener(new ShowEditDialogListener(this));
		updateButton.setOnClickListener(new WeightUpdateListener(this));
		eatLayout.setOnClickListener(new WeightTodayListListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a first launch the back key first opens today's list. The call still goes to the
		// default key handling, so back leaves this screen as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && firstLaunch) {
			firstLaunch = false;
			Intent intent = new Intent();
			intent.setClass(WeightActivity.this, TodayListActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputing on every resume picks up changes made on screens opened from here, such as
		// the health-state screen.
		refresh();
	}
}

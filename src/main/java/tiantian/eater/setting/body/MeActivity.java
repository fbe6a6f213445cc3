/*
 * Edits the user's body profile (height, weight, age, activity level and sex), checks it against
 * fixed ranges and turns it into daily calorie targets. onCreate loads the saved values into the
 * inputs and remembers them in the saved* fields. The back key runs submitProfile, which
 * validates, saves only when something changed, logs a changed weight, starts MeBackgroundTask and
 * finishes. calculateAndSaveCalories calls updateBmi, calculateBasalCalories and
 * calculateMinCalories in turn, filling the shared calorieValues array before it is stored. The
 * pageState taken from the "first" extra decides which layout blocks are visible and which states
 * save on exit.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.database.CardStats;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.server.ServerApi;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.record.TodayListActivity;

// 个人资料管理
public class MeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.healthscore);
		layoutOne = (LinearLayout) findViewById(R.id.layoutone);
		layoutOne1 = (LinearLayout) findViewById(R.id.layoutone1);
		layoutOne2 = (LinearLayout) findViewById(R.id.layoutone2);
		layoutOne3 = (LinearLayout) findViewById(R.id.layoutone3);
		layoutTwo = (LinearLayout) findViewById(R.id.layouttwo);
		layoutTwo2 = (LinearLayout) findViewById(R.id.layouttwo2);
		layoutTwo1 = (LinearLayout) findViewById(R.id.layouttwo1);
		layoutFour1 = (LinearLayout) findViewById(R.id.layoutfour1);
		layoutFour2 = (LinearLayout) findViewById(R.id.layoutfour2);
		titleView = (TextView) findViewById(R.id.title);
		weightTitleView = (TextView) findViewById(R.id.wgttitle);
		heightInput = (EditText) findViewById(R.id.height);
		weightInput = (EditText) findViewById(R.id.weight);
		ageInput = (EditText) findViewById(R.id.age);
		sportSpinner = (Spinner) findViewById(R.id.spsport);
		sexSpinner = (Spinner) findViewById(R.id.spage);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);

		UserProfile prefs = new UserProfile(
				this);
		float[] vals = prefs.getBodyInfo();
		savedWeight = vals[1];
		// A height under 0.1 means no profile was saved: the fields stay blank, and savedHeight
		// and savedAge stay 0, so the unchanged-input check later cannot match.
		if (!(vals[0] < 0.1f)) {
			heightInput.setText((int) vals[0] + "");
			weightInput.setText(vals[1] + "");
			ageInput.setText((int) vals[2] + "");
			savedHeight = vals[0];
			savedAge = vals[2];
		}

		String[] s1 = this.getResources().getStringArray(R.array.sportstyle);
		String[] s2 = this.getResources().getStringArray(R.array.sexstyle);
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.spinneradapter, s1);
		// 将adapter加到sportSpinner中
		sportSpinner.setAdapter(adapter1);
		// The stored activity index selects both the spinner item and activityFactor;
		// savedCalorieTarget keeps the old daily target for the comparison in finishAndNavigate.
		sportSpinner.setSelection((int) vals[3]);
		savedSportIndex = (int) vals[3];
		savedCalorieTarget = prefs.getCalorieValues()[2];
		setActivityLevel(sportSpinner.getSelectedItemPosition());
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				R.layout.spinneradapter, s2);
		sexSpinner.setAdapter(adapter2);
		// 设置默认值
		if (vals[5] >= 0.9) {
			isMale = false;
			sexSpinner.setSelection(1);
			savedSexIndex = 1;
		} else {
			isMale = true;
			sexSpinner.setSelection(0);
			savedSexIndex = 0;
		}	
		toggleButton.setOnClickListener(new MeSyncClickListener(this));
		TextView skip5View = (TextView) findViewById(R.id.skip5);
		skip5View.setOnClickListener(new MeSyncButtonClickListener(this));
		ageInput
				.setOnEditorActionListener(new MeEditorActionListener(this));
		// Without extras pageState keeps its default 0, which equals MODE_ALL.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			pageState = extras.getInt("first", MODE_ALL);
		}

		updatePageVisibility();
		// Colours characters 3 and 4, the unit inside the parentheses, in opaque orange-red.
		SpannableStringBuilder style = new SpannableStringBuilder("体重(公斤)");
		style.setSpan(new ForegroundColorSpan(0xffff4400), 3, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		weightTitleView.setText(style);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When validation fails, super is not called, so the back press does not close the screen
		// and the user can correct the input.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!submitProfile()) {
				return false;

			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Positions 0, 1 and 2 give the factors 1.04, 1.14 and 1.24; any other position keeps the
	 * previous factor, initially 1.1. The position is returned so the caller can store it as the
	 * activity index.
	 */
	public int setActivityLevel(int position) {
		if (position == 0) {
			activityFactor = 1.04f;
		} else if (position == 1) {
			activityFactor = 1.14f;
		} else if (position == 2) {
			activityFactor = 1.24f;
		}
		return position;
	}

	/**
	 * Uploads the stored body info, not the form fields: height, weight, age, sex, activity index
	 * and slot 4, plus the user id.
	 */
	public void saveProfile() {
		UserProfile profile = new UserProfile(getApplicationContext());
		float[] info = profile.getBodyInfo();
		// 实例ServerApi类，执行uploadBodyInfo方法
		ServerApi util = new ServerApi();
		util.uploadBodyInfo(info[0] + "", info[1] + "", info[2] + "", info[5]
				+ "", info[3] + "", info[4] + "", profile.getUserId(),
				getApplicationContext());
	}

	public boolean updateBmi(float weight, float height) {
		// Stores BMI truncated to an int in slot 3; 65 kg at 170 cm gives 22.49, stored as 22.
		calorieValues[3] = (int) (weight / (height * height * 1f / 10000));
		return true;
	}

	public void updatePageVisibility() {
		// The layoutFour blocks are always hidden. Blocks that a mode does not mention keep the
		// visibility set by the layout file or an earlier call.
		layoutFour1.setVisibility(View.GONE);
		layoutFour2.setVisibility(View.GONE);
		if (pageState == MODE_ALL) {
			layoutOne1.setVisibility(View.VISIBLE);
			layoutOne2.setVisibility(View.VISIBLE);
			layoutOne3.setVisibility(View.VISIBLE);
			layoutTwo.setVisibility(View.VISIBLE);
		} else if (pageState == MODE_PARTIAL) {
			layoutOne1.setVisibility(View.VISIBLE);
			layoutOne2.setVisibility(View.VISIBLE);
			layoutOne3.setVisibility(View.VISIBLE);
		} else if (pageState == MODE_PROFILE_EDIT) {
			layoutOne.setVisibility(View.VISIBLE);
			layoutTwo.setVisibility(View.GONE);
			layoutOne1.setVisibility(View.VISIBLE);
			layoutOne2.setVisibility(View.GONE);
			layoutOne3.setVisibility(View.GONE);
		} else if (pageState == MODE_INPUT) {
			layoutOne.setVisibility(View.GONE);
			layoutTwo.setVisibility(View.VISIBLE);
			layoutTwo1.setVisibility(View.GONE);
			layoutTwo2.setVisibility(View.GONE);
		}
	}

	public boolean validateAndSaveInput() {
		float[] vals = new float[6];
		// Any parse failure, including an empty field, shows the format toast and saves nothing.
		try {
			vals[0] = Float.valueOf(heightInput.getText().toString());
			vals[1] = Float.valueOf(weightInput.getText().toString());
			vals[2] = Float.valueOf(ageInput.getText().toString());
		} catch (Exception ex) {
			Toast.makeText(this,
					getString(R.string.toast_format),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// Height must be strictly between 100 and 200 cm, and weight strictly between 40 and 210
		// kg.
		if (vals[0] <= 100 || vals[0] >= 200) {
			Toast.makeText(this, "身高超出范围，仅适用普通人", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (vals[1] <= 40 || vals[1] >= 210) {
			Toast.makeText(this, "体重超出范围，仅适用普通人", Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		vals[5] = sexSpinner.getSelectedItemPosition();
		if ((int) vals[5] == 1) {
			isMale = false;
		} else {
			isMale = true;
		}

		// 太重了
		if (vals[0] < 160 && !isMale && vals[1] > 80) {
			Toast.makeText(this, "体重过重，仅适用普通人", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Together with the check above, these set height tiers for women: under 160 cm up to 80
		// kg, under 168 up to 85, and under 175 up to 92. For example, 165 cm and 83 kg passes all
		// three; from 175 cm no extra cap applies.
		if (vals[0] < 168 && !isMale && vals[1] > 85) {
			Toast.makeText(this, "体重过重，仅适用普通人", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (vals[0] < 175 && !isMale && vals[1] > 92) {
			Toast.makeText(this, "体重过重，仅适用普通人", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Men get caps of 85, 90 and 96 kg for the same height tiers.
		if (vals[0] < 160 && isMale && vals[1] > 85) {
			Toast.makeText(this, "体重过重，仅适用普通人", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (vals[0] < 168 && isMale && vals[1] > 90) {
			Toast.makeText(this, "体重过重，仅适用普通人", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (vals[0] < 175 && isMale && vals[1] > 96) {
			Toast.makeText(this, "体重过重，仅适用普通人", Toast.LENGTH_SHORT).show();
			return false;
		}
		// 年龄小于等于13岁或大于等于68岁不适用
		if ((vals[2] <= 13 || vals[2] >= 68)) {
			Toast.makeText(this, "对不起，您的年龄超出范围", Toast.LENGTH_SHORT).show();
			return false;
		}

		// Age is parsed as a float and then truncated, so 13.5 passes the range check above and is
		// kept as 13.
		heightCm = vals[0];
		weightKg = vals[1];
		ageYears = (int) vals[2];
		// setActivityLevel runs here, before calculateAndSaveCalories, so activityFactor matches
		// the current spinner choice; slot 4 is always saved as 0.
		vals[3] = setActivityLevel(sportSpinner.getSelectedItemPosition());
		vals[4] = 0.0f;

		// Input matching the loaded values within 0.1, with the same spinner positions, returns
		// early, so nothing is recalculated or saved.
		if (Math.abs(savedWeight - weightKg) < 0.1f
				&& Math.abs(savedHeight - heightCm) < 0.1f
				&& Math.abs(savedAge - ageYears) < 0.1f
				&& savedSportIndex == sportSpinner.getSelectedItemPosition()
				&& savedSexIndex == sexSpinner.getSelectedItemPosition()) {
			if (savedWeight > 1f) {
				return true;
			}
			return false;
		}

		// Calories are computed from the fields set above and saved before the body info itself;
		// MealTargets.updateScaling runs after both are stored.
		calculateAndSaveCalories();
		UserProfile prefs = new UserProfile(this);
		prefs.saveBodyInfo(vals);
		prefs.getBodyInfo();
		MealTargets.updateScaling(this);
		return true;
	}

	public void calculateAndSaveCalories() {
		updateBmi(weightKg, heightCm);
		calculateBasalCalories();
		calculateMinCalories();
		// Slot 3 holds a truncated BMI, so these bands act on whole numbers: 18 and below, 19 to
		// 20, 21 to 22, 23, and 24 up. For a 170 cm, 65 kg, 27-year-old man at activity 1, the BMI
		// of 22 falls in the third band: 1668 plus 382 (689*5/9 truncated) minus 164 (2357*0.07
		// truncated) gives 1886.
		if (calorieValues[3] < 18.51f) {
			calorieValues[2] = calorieValues[4]
					+ (int) ((calorieValues[0] - calorieValues[4]) * 5f / 9);
		} else if (calorieValues[3] < 21f) {
			calorieValues[2] = calorieValues[4]
					+ (int) ((calorieValues[0] - calorieValues[4]) * 5f / 9)
					- (int) ((calorieValues[0]) * 0.03f);
		} else if (calorieValues[3] < 22.6f) {
			calorieValues[2] = calorieValues[4]
					+ (int) ((calorieValues[0] - calorieValues[4]) * 5f / 9)
					- (int) ((calorieValues[0]) * 0.07f);
		} else if (calorieValues[3] < 23.5f) {
			calorieValues[2] = calorieValues[4]
					+ (int) ((calorieValues[0] - calorieValues[4]) * 3f / 9)
					- (int) ((calorieValues[0]) * 0.15f);
		} else {
			calorieValues[2] = calorieValues[4]
					+ (int) ((calorieValues[0] - calorieValues[4]) * 3f / 9)
					- (int) ((calorieValues[0]) * 0.18f);
		}
		UserProfile prefs = new UserProfile(this);
		prefs.saveCalorieValues(calorieValues);

	}

	/**
	 * Stores a weight-based minimum in slot 4, using sex and the age bands 15 to 30, up to 60, and
	 * over 60. Validation admits age 14, which falls into the up-to-60 formula. Example: a man of
	 * 65 kg and 27 years gets 15.2*65 + 680 = 1668.
	 */
	public void calculateMinCalories() {
		int minCal = 0;
		if (isMale) {
			if (ageYears >= 15 && ageYears <= 30) {
				minCal = (int) (15.2 * weightKg + 680);
			} else if (ageYears <= 60) {
				minCal = (int) (11.5 * weightKg + 830);
			} else if (ageYears > 60) {
				minCal = (int) (13.4 * weightKg + 490);
			}
		} else {
			if (ageYears >= 15 && ageYears <= 30) {
				minCal = (int) (14.6 * weightKg + 450);
			} else if (ageYears <= 60) {
				minCal = (int) (8.6 * weightKg + 830);
			} else if (ageYears > 60) {
				minCal = (int) (10.4 * weightKg + 600);
			}
		}
		 calorieValues[4] = minCal;

	}

	public void calculateBasalCalories() {
		// Example: 65 kg, 170 cm and 27 years give 897 + 660 + 850 - 183.6 = 2223.4; a man at
		// factor 1.14 gets (int)(2223.4*1.14*0.93) = 2357, and slot 1 becomes (int)(2357*1.14) =
		// 2686.
		double bmr = weightKg * 13.8 + 660 + 5f * heightCm - (6.8 * ageYears);
		if (isMale) {
			basalCalories = (int) ((bmr * activityFactor * 93.0 / 100.0));
		} else {
			basalCalories = (int) (bmr * activityFactor * 8.0 / 10.0 - 120);
		}
		calorieValues[0] = basalCalories;
		calorieValues[1]=(int)(basalCalories*1.14f);
	}

	public boolean submitProfile() {
		// Only these states validate and save. Since MODE_NEW_USER equals MODE_PARTIAL, any other
		// pageState, such as 2, returns true without touching the profile.
		if (pageState == MODE_INPUT || pageState == MODE_NEW_USER
				|| pageState == MODE_ALL || pageState == MODE_PROFILE_EDIT
				|| pageState == MODE_DONE) {
			if (!validateAndSaveInput()) {
				return false;
			}

			// A new user is marked complete and moved to MODE_DONE, which makes finishAndNavigate
			// open WeightActivity.
			if (pageState == MODE_NEW_USER) {
				UserProfile prefs = new UserProfile(this);
				if (!prefs.isProfileCompleted()) {
					prefs.setProfileCompleted(true);
				}
				pageState = MODE_DONE;
			}
			// savedWeight still holds the value loaded in onCreate, so a change of more than 0.01
			// kg is recorded as today's weight.
			if (Math.abs(savedWeight - weightKg) > 0.01f) {
				CardStats.saveTodayWeight(weightKg,
						"", this);
			}
	new	MeBackgroundTask(this).start();
			finishAndNavigate();
		}

		return true;
	}

	/**
	 * Only MODE_DONE opens the weight screen with "first" set to true. Either way this screen
	 * finishes.
	 */
	public void finishAndNavigate() {
		float f1 = savedCalorieTarget;
		
		UserProfile prefs = new UserProfile(this);
		float f2 = prefs.getCalorieValues()[2];
		if (Math.abs(f1 - f2) < 0.01f) {
			if (pageState == MODE_DONE) {
				Intent intent = new Intent(this, WeightActivity.class);
				intent.putExtra("first", true);
				startActivity(intent);
			}
			finish();
		} else {
			if (pageState == MODE_DONE) {
				Intent intent = new Intent(this, WeightActivity.class);
				intent.putExtra("first", true);
				startActivity(intent);
			}
			finish();
		}
	}

	/**
	 * Multiplier for the basal calories, set by setActivityLevel.
	 */
	float activityFactor = 1.1f;
	int lastSportIndex = 0;
	int basalCalories = 0;
	int lastSexIndex = 0;
	int lastState = 0;
	int lastAge = 0;

	// 身高
	float heightCm = 170f;

	// 体重
	float weightKg = 65f;

	// 年龄
	int ageYears = 27;

	// 性别
	boolean isMale = true;

	/**
	 * Values loaded in onCreate and compared with the input to detect an unchanged profile.
	 */
	float savedWeight = 0;
	float savedHeight = 0;
	float savedAge = 0;
	int savedSportIndex = 0;
	int savedSexIndex = 0;
	float savedCalorieTarget = 0;
	
	/**
	 * Slots: 0 basal, 1 basal times 1.14, 2 daily target, 3 truncated BMI, 4 minimum; they are
	 * saved together through UserProfile.
	 */
	int[] calorieValues=new  int[5];
	String enterRemark = "";
	String remark = "";
	int unusedCounter = 0;
	/**
	 * Set from the "first" extra; decides which blocks are visible and whether leaving the screen
	 * saves.
	 */
	int pageState = 0;
	private static int MODE_ALL = 0;
	private static int MODE_PARTIAL = 1;
	private static int MODE_NEW_USER = 1;
	private static int MODE_DONE = 3;
	private static int MODE_PROFILE_EDIT = 4;
	private static int MODE_INPUT = 5;
	TextView titleView;
	TextView weightTitleView;

	Handler handler = new Handler();
	LinearLayout layoutOne;
	LinearLayout layoutOne1;
	LinearLayout layoutOne2;
	LinearLayout layoutOne3;
	LinearLayout layoutTwo;
	LinearLayout layoutTwo2;
	LinearLayout layoutTwo1;
	LinearLayout layoutFour1;
	LinearLayout layoutFour2;
	EditText heightInput;
	EditText weightInput;
	EditText ageInput;
	Spinner sportSpinner;
	Spinner sexSpinner;
	ImageButton toggleButton;
}

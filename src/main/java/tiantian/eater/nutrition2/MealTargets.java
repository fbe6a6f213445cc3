/*
 * Works out per-hour nutrient targets from the user's daily energy need and the meals already
 * recorded. updateScaling must run first: it sets the shared scale and fills the two static arrays
 * that computeTargets reads. computeTargets combines those arrays with getHourlyFactor and the
 * amounts summed from today's cached records, then clamps each target between a floor and an
 * hour-dependent cap.
 */
package tiantian.eater.nutrition2;

import android.content.Context;
import android.text.format.Time;

import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordRows;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;

public class MealTargets {
	/**
	 * Nine per-nutrient targets and floors; they stay zero until updateScaling runs with an energy
	 * need inside its range.
	 */
	public static float scaledTargets[] = new float[9];
	public static int scaledMinimums[] = new int[9];

	// share of the daily targets expected by the given hour, depending on the recorded meals
	public static float getHourlyFactor(int time, Context context) {

		// Meal shares are 0.28, 0.4 and 0.32; up to hour 10 breakfast is always counted and the
		// later meals only if recorded.
		float hourFactor = 0.28f;
		boolean[] dayMealFlag = RecordCache.getCategoryFlags(context); // b,l,d

		Time t2 = new Time();
		t2.setToNow();

		if (time <= 10) {

			if (dayMealFlag[1])
				hourFactor += 0.4f;

			if (dayMealFlag[2])
				hourFactor += 0.32f;

		}
		else if(time>10 && time <16)
		{
			// From hour 11 to 15 breakfast counts only if recorded and lunch always counts:
			// breakfast recorded with no dinner gives 0.28 + 0.4 = 0.68.
			if (!dayMealFlag[0])
				hourFactor=0;

			hourFactor += 0.4f;

			if (dayMealFlag[2])
				hourFactor += 0.32f;
				
		}
		
		
		else if ((time >= 16)) {
			// From hour 16 dinner always counts, while breakfast and lunch count only if recorded.
			if (!dayMealFlag[0])
				hourFactor=0;

			if (dayMealFlag[1])
				hourFactor += 0.4f;

			hourFactor += 0.32f;

		}
	
		else
			hourFactor = 0;

		return hourFactor;
	}

	public static String getMealName(int hour) {
		String name = "";
		if (hour <= 10) {
			name = "早餐";
		} else if (hour <= 15) {
			name = "午餐";
		} else
			name = "晚餐";
		return name;

	}

	public static void updateScaling(Context context) {
		UserProfile profile = new UserProfile(context);
		int[] userInfoArray = profile.getEnergyValues();
		float tmpDailyCalNeed = userInfoArray[0];
		// The scale is reset to 1 first, so a need outside 1000 to 5400 (exclusive) leaves the
		// scale at 1 and the arrays unchanged.
		AppUtils.scale = 1;

		//calorie limit
		if(!(tmpDailyCalNeed <5400 && tmpDailyCalNeed>1000))
			return;

		// Scales around 1720: growth above 1.3 is quartered (2580 gives 1.5, so 1.3 + 0.2 × 0.25 =
		// 1.35), and so is shrinkage below 0.76 (1204 gives 0.7, so 0.76 - 0.06 × 0.25 = 0.745).
		float tmp = tmpDailyCalNeed / 1720;
		float ratio;
		if (tmp > 1) {
			ratio = tmp;
			if (tmp > 1.3f)
				ratio = 1.3f + (tmp - 1.3f) * 0.25f;
		} else {
			ratio = tmp;
			if (tmp < 1)
				AppUtils.scale = (tmp) + (1 - tmp) * 0.15f;
			if (tmp < 0.76f)
				ratio = (0.76f) - (0.76f - tmp) * 0.25f;
		}
		AppUtils.scale = ratio;

		float baseTargets[] = { 436.8f, 242.0f, 417.05f, 105.799995f,
				153.0f, 129.59999f, 133.40001f, 300.0f, 12.0f };
		for (int i = 0; i < scaledTargets.length; i++) {
			scaledTargets[i] = baseTargets[i] * AppUtils.scale;
		}

		int baseMinimums[] = { 36, 51, 58, 37, 40, 38, 31, 35, 2 };
		for (int i = 0; i < scaledMinimums.length; i++) {
			// Floors are truncated to whole numbers after scaling.
			scaledMinimums[i] = (int) (baseMinimums[i] * AppUtils.scale);
		}

	}

	/**
	 * For each nutrient: the target share for the hour, minus what was already eaten, raised to a
	 * floor and then capped by hour.
	 */
	public static float[] computeTargets(Context context, int timeNow) {
		float[] itemArray = new float[9];
		float percent = 0.0f;

		float[] yestdayIntake = loadDailyIntake(context);

		float rateFactor = getHourlyFactor(timeNow, context);

		for (int i = 0; i < scaledTargets.length; i++) {

			if (i != 0 && i != 2) {
				if (i < 3 && i > 6)
					percent = (i == 8 && rateFactor > 0.42f) ? 0.42f : rateFactor;
				else
					percent = rateFactor < 0.45f ? 0.45f : rateFactor;

				itemArray[i] = percent * scaledTargets[i] - yestdayIntake[i];
			} else {
				// Nutrients 0 and 2 use the plain hour factor and are capped at 32% and 24% of
				// their target. For example, 417.05 × 0.68 - 50 = 233.6 is cut to 100.09.
				itemArray[i] = scaledTargets[i] * rateFactor - yestdayIntake[i];
				if (i == 2) {
					if (itemArray[i] > scaledTargets[i] * 0.24f)
						itemArray[i] = scaledTargets[i] * 0.24f;
				} else {
					if (itemArray[i] > scaledTargets[i] * 0.32f)
						itemArray[i] = scaledTargets[i] * 0.32f;
				}
			}

			// Values below the floor become floor minus 1; the caps below run afterwards and can
			// still lower them.
			if (itemArray[i] < scaledMinimums[i]) {
				itemArray[i] = scaledMinimums[i] - 1;
			}

			// After hour 15 every nutrient except 3 is capped at 32% of its target; from hour 11
			// to 15 the cap is 42%.
			if (timeNow > 15) {
				if (i != 3) {
					if (itemArray[i] > scaledTargets[i] * 0.32f)
						itemArray[i] = scaledTargets[i] * 0.32f;
				}

			} else {
				if (i != 3 && timeNow > 10)
					if (itemArray[i] > scaledTargets[i] * 0.42f)
						itemArray[i] = scaledTargets[i] * 0.42f;
			}
		}

		return itemArray;
	}

	private static float[] loadDailyIntake(Context context) {
	
		RecordRows recired = RecordCache.loadRecords(context);
		
		float[] yestdayIntake = new float[9];

		// With no rows, all nine sums are zero.
		if (recired == null || recired.size() == 0)
			return yestdayIntake;
		recired.rewind();

		for (int rr = 0; rr < recired.size(); rr++) {
			// Columns 25 to 29 hold nutrient indexes and 30 to 34 hold the matching amounts;
			// negative indexes are skipped, and the others must fall in 0 to 8.
			for (int ii = 0; ii < 5; ii++) {
				if (recired.getInt(25 + ii) < 0)
					continue;
				yestdayIntake[recired.getInt(25 + ii)] += recired
						.getFloat(30 + ii);

			}
			recired.moveNext();
		}
		return yestdayIntake;

	}

}

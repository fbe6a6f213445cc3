/*
 * Scores meals against four main nutrient targets taken from the base NutritionCalculator and
 * scaled by MealTargets' hourly factor, with a factor below 0.01 replaced by 1. scoreNutrient is
 * the shared piecewise score; scoreMeal and totalScore apply it to the meal given to the
 * constructor. The index and percent methods instead read the recorded rows through
 * FoodItem.accumulateRecords or RecordCache, using the device clock's hour.
 */
package tiantian.eater.nutrition2;

import android.content.Context;
import android.text.format.Time;

import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordRows;
import tiantian.eater.exercise.session.FoodItem;

public class NutritionScorer extends BaseScorer {
	/**
	 * Baseline for scoreMeal and the only input to totalScore.
	 */
	FoodItem meal;

	public NutritionScorer(FoodItem meal) {
		this.meal = meal;
	}

	/**
	 * The int is used as an hour for getHourlyFactor; callers pass 9, 12, 18 or the current hour.
	 * Only the first four targets are kept.
	 */
	public static float[] scaledReference(Context context,int suffix) {
		float scale = MealTargets.getHourlyFactor(suffix,
				context);
		if (scale < 0.01f)
			scale = 1;
		float[] ret = new float[4];
		for (int i = 0; i < 4; i++)
			ret[i] = tiantian.eater.base.nutrition.NutritionCalculator.getNutrientTargets(context)[i] * scale;
		return ret;
	}

	public static float[] currentReference(Context context) {
		float scale = 1;
		Time now = new Time();
		now.setToNow();
		scale = MealTargets.getHourlyFactor(
				now.hour, context);
		if (scale < 0.01f)
			scale = 1;
		float[] ret = new float[4];
		for (int i = 0; i < 4; i++)
			ret[i] = tiantian.eater.base.nutrition.NutritionCalculator.getNutrientTargets(context)[i] * scale;
		return ret;
	}

	public static float sumRecordedIntake(Context context) {
		float ret = 0;
		RecordRows records = RecordCache.loadRecords(context);
		if (records == null || records.size() == 0)
			return ret;
		records.rewind();
		for (int i = 0; i < records.size(); i++) {
			ret += records.getFloat(1);
			records.moveNext();
		}
		return ret;
	}

	/* 按记录值与参考值之比给一种营养物打分 */
	protected float scoreNutrient(float recorded, float scaledReference,
			int key) {
		// Highest at ratio 1: 14 * ratio below 0.25, then (ratio - 0.2) * 10 + 5.2 up to 1 (0.5
		// gives 8.2, 1 gives 13.2), then falling lines down to -4 from 2.1; near-zero intake costs
		// 1, or 2 for key 1.
		if (scaledReference <= 0)
			return 0;
		else if (recorded < 0.1)
			return (key != 1) ? 0.0f - 1
					: 0.0f - 2;
		else if (recorded * 1f / scaledReference < 0.25)
			return 0.0f + 14 * (recorded * 1f / scaledReference);
		else if (recorded * 1f / scaledReference <= 1)
			return 0.0f + ((recorded * 1f / scaledReference - 0.2f) * 10 + 5.2f);
		else if (recorded * 1f / scaledReference <= 1.1f)
			return (float) (14 * (1.8 - recorded * 1f / scaledReference) + 0.0f);
		else if (recorded * 1f / scaledReference < 1.4f)
			// 超过的时候
			return (key == 1) ? 0.0f + 14
					* (1.6f - recorded * 1f / scaledReference) : 0.0f + 12
					* (1.6f - recorded * 1f / scaledReference);
		else if (recorded * 1f / scaledReference < 2.1f)
			return 0.0f + 8 * (1.6f - recorded * 1f / scaledReference);
		else
			return 0.0f - 4;// 下限
	}

	public float scoreMeal(FoodItem item, Context context, int suffix) {
		// ret and defaults both keep fractions.
		float ret = 0;
		float[] scaledReference = scaledReference(context,
				(suffix == 0) ? 9 : ((suffix == 1) ? 12 : ((suffix == 2) ? 18 : 9)));

		float[] sum1 = meal.getMainNutrients();
		float defaults = 0;
		for (int i = 0; i < 4; i++)
			defaults += scoreNutrient(sum1[i], scaledReference[i], i);
		// Returns the score change from adding item: each nutrient is scored on meal plus item and
		// the meal-alone score is subtracted, so a helpful item gives a positive value; sum2 is a
		// new array, so the meal's totals are not written.
		float[] sum2 = new float[] { 0, 0, 0, 0 };
		for (int i = 0; i < 4; i++)
			sum2[i] += sum1[i] + item.getMainNutrients()[i];
		for (int i = 0; i < 4; i++)
			ret += scoreNutrient(sum2[i], scaledReference[i], i);
		return ret - defaults;
	}

	/* 返回摄入比例最高的营养物 */
	public int bestNutrientIndex(Context context) {
		int ret = 0;
		FoodItem item = new FoodItem();
		item.accumulateRecords(context);
		Time now = new Time();
		now.setToNow();
		float[] scaledReference = currentReference(context);
		int max = -1;
		// Starts at index 1, so 0 is returned only if no percentage exceeds -1; percentages are
		// truncated and strict > keeps the lower index on ties.
		for (int i = 1; i < item.getMainNutrients().length; i++) {
			if (max < (int) (item.getMainNutrients()[i] * 100 / scaledReference[i])) {
				max = (int) (item.getMainNutrients()[i] * 100 / scaledReference[i]);
				ret = i;
			}
		}
		return ret;
	}

	protected int lowestRatioIndex(Context context) {
		int ret = -1;
		FoodItem item = new FoodItem();
		item.accumulateRecords(context);
		float[] scaledReference = currentReference(context);
		int min = 100000;
		// Walks 3, 2, 1 with cut-offs of 16, 1 and 26 percent; the strictly smallest wins, so a
		// tie keeps the higher index, and -1 means none qualified. Percentages 10, 0, 20 give 2.
		for (int i = 3; i > 0; i--) {
			int r = (int) (item.getMainNutrients()[i] * 100 / scaledReference[i]);
			if (r < 55) {
				if (i == 2) {
					if (r < 1 && min > r) {
						min = r;
						ret = i;
					}
				} else if (i == 3) {
					if (r < 16 && min > r) {
						min = r;
						ret = i;
					}
				} else {
					if (r < 26 && min > r) {
						min = r;
						ret = i;
					}
				}
			}
		}
		return ret;
	}

	/* 已记录摄入量占当前参考值的百分比 */
	public int scorePercent(Context context) {
		Time now = new Time();
		now.setToNow();
		return (int) (sumRecordedIntake(context) * 100 / scaledReference(
				context, now.hour)[0]);
	}

	/* 最缺的营养物 */
	public int weakestNutrient(Context context) {
		return lowestRatioIndex(context);
	}

	/* 营养成绩 Nutrition achievement */
	public int totalScore(Context context) {
		Time now = new Time();
		now.setToNow();
		float[] scaledReferences = scaledReference(context, now.hour);
		float mealScore = 0;
		float[] mealNutrients = meal.getMainNutrients();
		// Weights 0.8, 1.7, 1.2 and 0.8, with nutrient 1 judged against a reference 10 percent
		// higher.
		mealScore += scoreNutrient(mealNutrients[0], scaledReferences[0], 0) * 0.8f;
		mealScore += scoreNutrient(mealNutrients[1], scaledReferences[1] * 1.1f, 1) * 1.7f;
		mealScore += scoreNutrient(mealNutrients[2], scaledReferences[2], 2) * 1.2f;
		mealScore += scoreNutrient(mealNutrients[3], scaledReferences[3], 3) * 0.8f;
		return (int) (mealScore + 0.5f);
	}
}

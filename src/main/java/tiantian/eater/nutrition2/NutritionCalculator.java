/*
 * Turns the cached intake records into nine per-slot totals and scores them against targets from
 * MealTargets. computeIntakes is the common source: findMostLackingIndex, listFoodIndexesByLevel,
 * predictDeficit and predictTotalScore each call it afresh, so every result reflects the records
 * at call time. Slots match by position, so referenceAmounts, thresholds and
 * MealTargets.scaledTargets must all cover the same nine entries. Time-based methods scale targets
 * by MealTargets.getHourlyFactor for the current hour or a fixed meal hour, and a factor below
 * 0.01 either falls back to 1 or ends the calculation with 0.
 */
package tiantian.eater.nutrition2;

import android.content.Context;
import android.text.format.Time;

import java.util.ArrayList;

import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordRows;

public class NutritionCalculator extends BaseScorer {
	/**
	 * Divisors used by findMostLackingIndex; their count also fixes the length of the
	 * computeIntakes result.
	 */
	private static float[] referenceAmounts = { 21, 12.5f, 23, 2.6f, 5.4f,
			4.4f, 3.6f, 21, 1 };
	/**
	 * Passed to scoreDeviation as key, so a larger entry widens that slot's score range.
	 */
	private static int[] thresholds = { 11, 15, 15, 17, 16, 12, 16, 18, 10 };

	// 按摄入比例（摄入量 / 目标量）给出分值
	private float deficitCurve(float ratio) {
		// Higher output means a bigger shortfall: it falls from 30 at ratio 0 toward 5 just below
		// 1, is 0 at exactly 1 and negative above it, e.g. 0.5 gives 24 - 3.5 = 20.5 and 1.2 gives
		// -5.6.
		if (ratio < 0.3f)
			return 9 + 13 + 8 * (1 - ratio);
		else if (ratio < 0.6f)
			return 9 + 8 + 7 * (1 - ratio);
		else if (ratio < 0.8f)
			return 9 + 3 + 7 * (1 - ratio);
		else if (ratio < 1)
			return 9 - 4 + 7 * (1 - ratio);
		else if (ratio < 1.5f)
			return 28 * (1 - ratio);
		else
			return -15 + 3 * (1.5f - ratio );
	}

	// 把参考比例与摄入比例之比向 1 收拢
	public static float normalizedRatio(float ratio, int index) {
		if (index < 0)
			return 1;
		float[] percentage = new float[] { 0.27f, 0.13f, 0.054f, 0.232f,
				0.236f, 0.335f, 0.162f, 0.18f, 0.88f };
		// The slot's fixed share over ratio is then moved 15, 22 or 25 percent of the way back to
		// 1, more the farther it is; slot 1 with ratio 0.1 gives 1.3, which becomes 1.255, while
		// exactly 1 is left unchanged.
		float nRatio = percentage[index] / ratio;
		if (nRatio > 1)
			if (nRatio > 4)
				nRatio += (1 - nRatio) * 0.25f;
			else if (nRatio > 2)
				nRatio += (1 - nRatio) * 0.22f;
			else
				nRatio += (1 - nRatio) * 0.15f;
		else if (nRatio < 1)
			if (nRatio < 0.2f)
				nRatio += (1 - nRatio) * 0.25f;
			else if (nRatio < 0.5f)
				nRatio += (1 - nRatio) * 0.22f;
			else
				nRatio += (1 - nRatio) * 0.15f;
		return nRatio;
	}

	/* 按已记录值与目标值之比给某项营养打分 */
	private float scoreDeviation(int key, float recorded, float target) {
		// Rises as (ratio - 0.05) * key up to ratio 1, falls as (1.99 - ratio) * key above it,
		// damped by 0.8 from 1.1, becomes a small truncated value from 1.4 and a flat -6 from 2.4;
		// near-zero intake is -1.6 and a non-positive target scores 0. With key 15, ratio 0.5
		// scores 6.75 and 1.05 scores 14.1.
		if (target <= 0)
			return 0;
		else if (recorded < 0.1)
			return 0.0f - 1.6f;
		else if (recorded * 1f / target <= 1)
			return 0.0f + (recorded * 1f / target - 0.05f)
					* key;
		else if (recorded * 1f / target <= 1.1f)
			return 0.0f + (1.99f - recorded * 1f / target)
					* key;
		else if (recorded * 1f / target < 1.4f)
			// 超过的时候
			return 0.0f + (1.99f - recorded * 1f / target)
					* key * 0.8f;
		else if (recorded * 1f / target < 2.4f)
			return 0.0f + ((int) ((2.1f - recorded * 1f
					/ target) * (key - 4)) - 2);
		else
			return 0.0f - 6;
	}

	/**
	 * computeTargets runs before the key check; a key of -1 or less then returns false without
	 * indexing either array.
	 */
	public static boolean isAboveThreshold(int key, Context context,
			int suffix) {
		float[] networkAmounts = MealTargets.computeTargets(context, suffix);
		return (key > -1) && networkAmounts[key] > MealTargets.scaledMinimums[key];
	}

	public static float[] computeIntakes(Context context) {
		RecordRows records = RecordCache.loadRecords(context);
		float[] ret = new float[referenceAmounts.length];
		if (records != null && records.size() > 0) {
			// rewind must come first and moveNext must end each pass, because getInt and getFloat
			// read the current row.
			records.rewind();
			int count = records.size();
			for (int i = 0; i < count; i++) {
				// Columns 25-29 hold up to five slot indexes; a 1 or 2 in any of them selects the
				// second ladder, whose cut-offs are lower and factors higher.
				boolean has111 = false;
				for (int j = 0; j < 5; j++)
					if (records.getInt(j + 25) == 1 || records.getInt(j + 25) == 2) {
						has111 = true;
						break;
					}
				float pureCount = 0;
				for (int j = 0; j < 3; j++)
					pureCount += records.getFloat(j + 2);
				float scale = 1;
				// Example: columns 2-4 summing to 15 against amounts totalling 200 give 0.075, so
				// 0.72 without the flag and 0.84 with it. Amounts totalling zero make the quotient
				// infinite or NaN, every comparison fails and the scale stays 1.
				if (!has111) {
					if (pureCount
							/ (records.getFloat(30) + records.getFloat(31)
									+ records.getFloat(32) + records
									.getFloat(33) + records.getFloat(34)) < 0.08f)
						scale = 0.72f;
					else if (pureCount
							/ (records.getFloat(30) + records.getFloat(31)
									+ records.getFloat(32) + records
									.getFloat(33) + records.getFloat(34)) < 0.1f)
						scale = 0.82f;
					else if (pureCount
							/ (records.getFloat(30) + records.getFloat(31)
									+ records.getFloat(32) + records
									.getFloat(33) + records.getFloat(34)) < 0.12f)
						scale = 0.87f;
					else if (pureCount
							/ (records.getFloat(30) + records.getFloat(31)
									+ records.getFloat(32) + records
									.getFloat(33) + records.getFloat(34)) < 0.14f)
						scale = 0.93f;
					else
						scale = 1;
				} else {
					if (pureCount
							/ (records.getFloat(30) + records.getFloat(31)
									+ records.getFloat(32) + records
									.getFloat(33) + records.getFloat(34)) < 0.07f)
						scale = 0.76f;
					else if (pureCount
							/ (records.getFloat(30) + records.getFloat(31)
									+ records.getFloat(32) + records
									.getFloat(33) + records.getFloat(34)) < 0.09f)
						scale = 0.84f;
					else if (pureCount
							/ (records.getFloat(30) + records.getFloat(31)
									+ records.getFloat(32) + records
									.getFloat(33) + records.getFloat(34)) < 0.11f)
						scale = 0.9f;
					else if (pureCount
							/ (records.getFloat(30) + records.getFloat(31)
									+ records.getFloat(32) + records
									.getFloat(33) + records.getFloat(34)) < 0.13f)
						scale = 0.94f;
					else
						scale = 1;
				}
				// Column 25+j names the slot that amount column 30+j feeds; a negative slot skips
				// the pair.
				for (int j = 0; j < 5; j++) {
					if (records.getInt(j + 25) < 0)
						continue;
					else
						ret[records.getInt(j + 25)] += records.getFloat(j + 30) * scale;
				}
				records.moveNext();
			}
		}
		float total = 0.0f;
		for (int i = 0; i < ret.length; i++)
			total += ret[i];
		return ret;
	}

	/**
	 * Runs in stages: slot 0 against the pair (1, 2), then pairs (3, 5) and (6, 7), then slot 4,
	 * each branch assigning its own fixed return value; after the first stage ret changes only
	 * when the compared ratio is strictly below lowest, so ties keep the earlier answer.
	 */
	public static int findMostLackingIndex(Context context) {
		int ret = 2;
		float[] intakes = computeIntakes(context);
		float lowest = intakes[0] / referenceAmounts[0];
		if (intakes[1] / referenceAmounts[1] > intakes[2]
				/ referenceAmounts[2]) {
			if (lowest > intakes[1] / referenceAmounts[1]) {
				lowest = intakes[1] / referenceAmounts[1];
				ret = 2;
			} else {
				lowest = intakes[0] / referenceAmounts[0];
				ret = 0;
			}
		} else {
			if (lowest > intakes[2] / referenceAmounts[2]) {
				lowest = intakes[2] / referenceAmounts[2];
				ret = 1;
			} else {
				ret = 0;
			}
		}
		if (intakes[3] / referenceAmounts[3] > intakes[5] / referenceAmounts[5]) {
			if (lowest > intakes[3] / referenceAmounts[3]) {
				lowest = intakes[3] / referenceAmounts[3];
				ret = 5;
			}
		} else {
			if (lowest > intakes[5] / referenceAmounts[5]) {
				lowest = intakes[5] / referenceAmounts[5];
				ret = 3;
			}
		}
		if (intakes[6] / referenceAmounts[6] > intakes[7] / referenceAmounts[7]) {
			if (lowest > intakes[6] / referenceAmounts[6]) {
				lowest = intakes[6] / referenceAmounts[6];
				ret = 7;
			}
		} else {
			if (lowest > intakes[7] / referenceAmounts[7]) {
				lowest = intakes[7] / referenceAmounts[7];
				ret = 6;
			}
		}
		if (lowest > intakes[4] / referenceAmounts[4]) {
			lowest = intakes[4] / referenceAmounts[4];
			ret = 4;
		}
		return ret;
	}

	public static Integer[] listFoodIndexesByLevel(Context context) {
		// 按摄入比例从低到高分档列出营养下标
		float[] intakes = computeIntakes(context);
		float totalIntake = 0;
		for (int i = 0; i < intakes.length; i++)
			totalIntake += intakes[i];
		float tempTotalIntake = totalIntake / 100;
		float scale = 1;
		Time now = new Time();
		now.setToNow();
		int hour = now.hour;
		scale = MealTargets.getHourlyFactor(hour,
				context);
		if (scale < 0.01f)
			scale = 1;
		ArrayList<Integer> choice = new ArrayList<Integer>();
		// Four passes collect slots below 0.01, from 0.01 to 0.3, 0.3 to 0.7 and 0.7 to 0.88 of
		// the hour-scaled target, each band in index order; slots at 0.88 or more are left out.
		// Ratios 0.005, 0.5, 0.9, 0.2 for slots 0-3 give 0, 3, 1.
		for (int i = 0; i < intakes.length; i++)
			if (intakes[i] / (scale * MealTargets.scaledTargets[i]) < 0.01f)
				choice.add(i);
		for (int i = 0; i < intakes.length; i++)
			if (intakes[i] / (scale * MealTargets.scaledTargets[i]) >= 0.01f && intakes[i] / (scale * MealTargets.scaledTargets[i]) < 0.3f)
				choice.add(i);
		for (int i = 0; i < intakes.length; i++)
			if (intakes[i] / (scale * MealTargets.scaledTargets[i]) >= 0.3f && intakes[i] / (scale * MealTargets.scaledTargets[i]) < 0.7f)
				choice.add(i);
		for (int i = 0; i < intakes.length; i++)
			if (intakes[i] / (scale * MealTargets.scaledTargets[i]) >= 0.7f && intakes[i] / (scale * MealTargets.scaledTargets[i]) < 0.88f)
				choice.add(i);
		Integer[] ret = new Integer[choice.size()];
		choice.toArray(ret);
		return ret;
	}

	public float predictDeficit(int key, Context context, float supplement,
			int suffix) {
		if (key < 0)
			return 0;
		float[] intakes = computeIntakes(context);
		float scale = 1;
		int hour = 9;
		if (suffix == 1)
			hour = 12;
		else if (suffix == 2)
			hour = 18;
		scale = MealTargets.getHourlyFactor(hour, context);
		// Suffix 1 and 2 mean hours 12 and 18, anything else 9; a factor below 0.01 yields 0, and
		// every slot but 0 uses at least 0.34 of its target.
		if (scale < 0.01f)
			return 0;
		else if (scale < 0.34f && key != 0)
			scale = 0.34f;
		// ret blends the curve after adding supplement with the current one: a ratio of 0.5 raised
		// to 1.0 gives first 0, second 20.5 and ret 0.56 * 20.5 - 7 = 4.48, or 3.49 for slot 0
		// after the 0.78 factor.
		float ratio = intakes[key] / (scale * MealTargets.scaledTargets[key]);
		float first = deficitCurve((intakes[key] + supplement)
				/ (scale * MealTargets.scaledTargets[key]));
		float second = deficitCurve(ratio);
		// With almost no intake, a negative first returns early near 6; below ratio 0.3 a negative
		// first counts a quarter.
		if (intakes[key] < 0.1f && first < 0)
			return 6 + first * 0.12f;
		if (ratio < 0.3f && first < 0)
			first = first * 0.25f;
		float ret = first * 0.42f + (0.56f * second - 7);
		if (key == 3 && ret < 0)
			ret *= 0.42f;
		else if (key == 0)
			ret *= 0.78f;
		return ret;
	}

	public int predictTotalScore(Context context) {
		int ret = 0;
		float[] intakes = computeIntakes(context);
		float totalIntake = 0;
		for (int i = 0; i < intakes.length; i++)
			totalIntake += intakes[i];
		float tempTotalIntake = totalIntake / 100;
		float[] scoreScales = new float[intakes.length];
		float scale = 1;
		Time now = new Time();
		now.setToNow();
		int hour = now.hour;
		scale = MealTargets.getHourlyFactor(hour,
				context);
		if (scale < 0.01f)
			return ret;
		for (int i = 0; i < intakes.length; i++) {
			float target = scale * MealTargets.scaledTargets[i];
			// Exact float comparison: a target of exactly 0, 5 or 8 stays unscaled, any other is
			// multiplied by 1.34.
			if (target != 0 && target != 5 && target != 8) {
				target *= 1.34f;
			}
			scoreScales[i] = scoreDeviation(thresholds[i], intakes[i], target);
		}
		// Adding 0.5 then casting truncates toward zero, so 12.6 becomes 13 but -3.2 becomes -2.
		return (int) (0 + scoreScales[0] + scoreScales[4] + scoreScales[8]
				+ (scoreScales[1] + scoreScales[2]) + scoreScales[3]
				+ scoreScales[5] + scoreScales[6] + scoreScales[7] + 0.5f);
	}
}

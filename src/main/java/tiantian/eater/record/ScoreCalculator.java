/*
 * Turns raw per-item scores for the entries of FoodRecorder.pending into rounded integers.
 * calculateScores weighs each score by the item count. normalizeScore compresses it, applies the
 * BMI factor and converts it through NutritionCalculator.calculateEnergy, and convertToScores
 * adjusts repeated kinds, compresses again and rounds. The array is changed in place and must be
 * at least as long as pending, and each result is also stored in startTime[1] of its entry.
 */
package tiantian.eater.record;

import android.content.Context;

import android.util.Log;

import java.util.ArrayList;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.NutritionCalculator;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition3.FoodRecorder;

public class ScoreCalculator {

	/**
	 * 2 items give 0.84, 3 give 0.78, 4 give 0.67, 5 give 0.62, more give 0.52, and 0 or 1 give 1.
	 */
	private float levelWeight(int level) {
		return level == 2 ? 0.84f : (level == 3 ? 0.78f : (level == 4 ? 0.67f : (level == 5 ? 0.62f : (level > 5 ? 0.52f : 1f))));
	}

	private float normalizeScore(Context context, float score) {
		// compress large magnitudes piecewise
		if (score > 15.0f) {
			score = 15.0f + (score - 15.0f) * 0.12f;
		}
		if (score > 8.0f) {
			score = 8.0f + (score - 8.0f) * 0.26f;
		}
		if (score > 3.0f) {
			score = 3.0f + (score - 3.0f) * 0.32f;
		}
		if (score < -15.0f) {
			score = -15.0f + (score + 15.0f) * 0.12f;
		}
		if (score < -8.0f) {
			score = -8.0f + (score + 8.0f) * 0.26f;
		}
		if (score < -3.0f) {
			score = -3.0f + (score + 3.0f) * 0.32f;
		}
		// The compressed score is scaled by the BMI factor and divided by 300 before the energy
		// conversion.
		float calories = NutritionCalculator.calculateEnergy(applyBmiFactor(score, context) * 1.0f / 300.0f, context);
		if (AppUtils.debugMode) {
			Log.d("", "ygn_score_step4_finalcalculate: before" + score + "now" + calories);
		}
		return calories;
	}

	private ArrayList<Integer> convertToScores(float[] scores) {
		int itemCount = FoodRecorder.pending.size();
		ArrayList<Integer> result = new ArrayList<Integer>();
		// Each item counts once under its kind and once more under a non-negative secondary id.
		int[] counts = new int[9];
		for (int idx = 0; idx < itemCount; idx++) {
			if (FoodRecorder.pending.get(idx).getKind() >= 0) {
				counts[FoodRecorder.pending.get(idx).getKind()]++;
			}
		}
		for (int idx = 0; idx < itemCount; idx++) {
			if (FoodRecorder.pending.get(idx).getSecondaryExerciseId() >= 0) {
				counts[FoodRecorder.pending.get(idx).getSecondaryExerciseId()]++;
			}
		}
		// kinds 1 and 2 are never treated as repeated
		counts[1] = 0;
		counts[2] = 0;
		for (int idx = 0; idx < itemCount; idx++) {
			boolean handled = false;
			if (FoodRecorder.pending.get(idx).getKind() >= 0) {
				int kind = FoodRecorder.pending.get(idx).getKind();
				if (counts[kind] > 1) {
					// Positive scores shrink and negative ones grow, which lowers any non-zero
					// score; kind 0 takes a second step.
					if (scores[idx] > 0f) {
						scores[idx] *= 0.86f;
					} else {
						scores[idx] *= 1.08f;
					}
					if (FoodRecorder.pending.get(idx).getKind() == 0 && counts[0] > 1) {
						if (scores[idx] > 0f) {
							scores[idx] *= 0.92f;
						} else {
							scores[idx] *= 1.07f;
						}
					}
					handled = true;
				}
			}
			// The secondary id is checked only when the item's own kind was not repeated.
			if (FoodRecorder.pending.get(idx).getSecondaryExerciseId() >= 0 && !handled) {
				int secondKind = FoodRecorder.pending.get(idx).getSecondaryExerciseId();
				if (counts[secondKind] > 1) {
					if (scores[idx] > 0f) {
						scores[idx] *= 0.9f;
					} else {
						scores[idx] *= 1.08f;
					}
					if (FoodRecorder.pending.get(idx).getSecondaryExerciseId() == 0 && counts[0] > 1) {
						if (scores[idx] > 0f) {
							scores[idx] *= 0.92f;
						} else {
							scores[idx] *= 1.07f;
						}
					}
				}
			}
		}
		// For example, 10 becomes 12, then 9.96, then 7.278 before rounding.
		for (int idx = 0; idx < itemCount; idx++) {
			if (scores[idx] > 0f) {
				scores[idx] *= 1.2f;
			} else {
				scores[idx] *= 1.7f;
			}
			if (AppUtils.debugMode) {
				Log.d("", "ygn_score_step55555:" + scores[idx] + "|" + FoodRecorder.pending.get(idx).getCategory());
			}
			if (scores[idx] > 9.0f) {
				scores[idx] = 9.0f + (scores[idx] - 9.0f) * 0.32f;
			}
			if (scores[idx] > 4.0f) {
				scores[idx] = 4.0f + (scores[idx] - 4.0f) * 0.55f;
			}
			if (scores[idx] < -9.0f) {
				scores[idx] = -9.0f + (scores[idx] + 9.0f) * 0.35f;
			}
			if (scores[idx] < -4.0f) {
				scores[idx] = -4.0f + (scores[idx] + 4.0f) * 0.62f;
			}
			int value = AppUtils.roundToInt(scores[idx]);
			result.add(value);
			FoodRecorder.pending.get(idx).startTime[1] = value;
			if (AppUtils.debugMode) {
				Log.d("", "ygn_score_step5:" + value + "|" + FoodRecorder.pending.get(idx).getCategory());
			}
		}
		return result;
	}

	public float applyBmiFactor(float score, Context context) {
		// The value at index 3 of the body data, read as an int, picks a band: 18 or less gives
		// 0.72, 19 gives 0.82, above 28 gives 1.16, 25 to 28 gives 1.1, 20 to 22 gives 0.95, and
		// 23 or 24 leave the score unchanged.
		int bmi = new UserProfile(context).getBodyData()[3];
		if (bmi < 18.5f) {
			score *= 0.72f;
		} else if (bmi < 20) {
			score *= 0.82f;
		} else if (bmi > 28) {
			score *= 1.16f;
		} else if (bmi > 24) {
			score *= 1.1f;
		} else if (bmi < 22.6) {
			score *= 0.95f;
		}
		return score;
	}

	public ArrayList<Integer> calculateScores(Context context, int extra, float[] scores) {
		float factor = levelWeight(FoodRecorder.pending.size() + extra);
		int itemCount = FoodRecorder.pending.size();
		int totalCount = itemCount + extra;
		for (int idx = 0; idx < itemCount; idx++) {
			// Example: four items, score 6, kind 3 with an item score of at most 30 gives 6 × 0.67
			// − 2 × 0.25 × AppUtils.scale.
			if (scores[idx] > 0f && totalCount > 2) {
				if (FoodRecorder.pending.get(idx).getKind() == 2 || FoodRecorder.pending.get(idx).score > 80f) {
					scores[idx] = scores[idx] * factor - (totalCount - 2) * 0.1f * AppUtils.scale;
				} else if (FoodRecorder.pending.get(idx).getKind() == 1 || FoodRecorder.pending.get(idx).getKind() == 4 || FoodRecorder.pending.get(idx).getKind() == 6 || FoodRecorder.pending.get(idx).getKind() == 7 || FoodRecorder.pending.get(idx).score > 30f) {
					scores[idx] = scores[idx] * factor - (totalCount - 2) * 0.15f * AppUtils.scale;
				} else {
					scores[idx] = scores[idx] * factor - (totalCount - 2) * 0.25f * AppUtils.scale;
				}
			}
			scores[idx] = normalizeScore(context, scores[idx]);
		}
		return convertToScores(scores);
	}
}

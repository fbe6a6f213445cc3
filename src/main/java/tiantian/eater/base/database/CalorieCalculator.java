/*
 * Builds one bounded score from a weight-based term and SportStats' sweep angle. Each input is
 * squeezed by piecewise-linear compression and passed through an AppUtils body-fat adjustment,
 * then their sum is compressed again.
 */
package tiantian.eater.base.database;

import android.content.Context;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.sport.SportStats;

public class CalorieCalculator {
    public static float calculateCalories(float weight, Context context) {
        // The constant factors multiply out to about 0.195, so a weight of 60 gives about 11.7
        // before adjustment.
        float baseCalories = 38 * weight * 2 * 5.7f / 1000 / 10 * 4.5f;
        baseCalories = AppUtils.adjustByBodyFatHigh(baseCalories, context);
        float sweepAngle = SportStats.getSweepAngle(context);
        // Each step shrinks the part above its knee, and the steps chain: 11 becomes 9.14, then
        // 7.34, then 5.66, and finally about 4.49; values up to 3 pass unchanged.
        if (sweepAngle > 9)
            sweepAngle = (sweepAngle - 9) * 0.07f + 9;
        if (sweepAngle > 7)
            sweepAngle = (sweepAngle - 7) * 0.16f + 7;
        if (sweepAngle > 5)
            sweepAngle = (sweepAngle - 5) * 0.28f + 5;
        if (sweepAngle > 3)
            sweepAngle = (sweepAngle - 3) * 0.56f + 3;
        sweepAngle = AppUtils.adjustByBodyFatLow(sweepAngle, context);

        float healthCalories = baseCalories + sweepAngle;
        // Positive and negative tails are compressed separately in two stages each; 20 becomes
        // 13.92 and then about 11.26.
        if (healthCalories > 12)
            healthCalories = (healthCalories - 12) * 0.24f + 12;

        if (healthCalories < -10)
            healthCalories = (healthCalories + 10) * 0.15f - 10;
        if (healthCalories > 8)
            healthCalories = (healthCalories - 8) * 0.55f + 8;

        if (healthCalories < -7)
            healthCalories = (healthCalories + 7) * 0.38f - 7;

        return healthCalories;

    }
}

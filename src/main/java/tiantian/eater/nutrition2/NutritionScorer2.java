/*
 * Scores detail nutrients against reference intakes scaled by the meal-time factor from
 * MealTargets. Each nutrient earns points for reaching its scaled reference and loses points for
 * very low intake or for going past the default reference. computeScore rates the intake passed to
 * the constructor at the current hour. compareIntake gives the score change from adding another
 * food at a chosen meal time. findLowestIndex reports the nutrient furthest below its reference,
 * using a freshly loaded copy of today's records.
 */
package tiantian.eater.nutrition2;

import android.content.Context;
import android.text.format.Time;

import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.exercise.session.FoodItem;

public class NutritionScorer2 extends BaseScorer {

	FoodItem intake;

	public NutritionScorer2(FoodItem acc) {
		this.intake = acc;
	}

	/**
	 * The default table is used for upper limits; otherwise profile value 5 picks the table, with
	 * 0 giving the male table and anything else the female one.
	 */
	public static float[] getReferenceValues(Context context, boolean isMax) {
	
		 if (isMax)
			return  tiantian.eater.base.nutrition.NutritionCalculator.defaultReferenceIntake;
		 else {
				UserProfile profile = new UserProfile(context);
				float[] userConfiguration = profile.getProfileValues();
				if(userConfiguration[5] == 0)
					return 	tiantian.eater.base.nutrition.NutritionCalculator.maleReferenceIntake;
				else
					return tiantian.eater.base.nutrition.NutritionCalculator.femaleReferenceIntake;
			 
		 }
	}

	public float compareIntake(FoodItem other, Context context,
			int time) {
		float scoreBase[] = { 0f, 0f,  0f,  0f, 0f,
				0f, 0f, 0f,  0f,  0f,  0f };

		
		float scoreOther[] = { 0f, 0f, 0f, 0f, 0f,
				0f, 0f,  0f,  0f,  0f,  0f };
		
		// getting user profiles
		float[] REFERENCE_INTAKE;
		float[] DEFAULT_REFERENCE_INTAKE;

		REFERENCE_INTAKE = getReferenceValues(context, false);
		DEFAULT_REFERENCE_INTAKE = getReferenceValues(context, true);

		// Meal code 1 maps to hour 12, code 2 to hour 18, and any other value to hour 9.
		int time_now = 9;
		
		if(time==1)
			time_now=12;
		else	if(time==2)
			time_now=18;
		
		float timerate =MealTargets.getHourlyFactor(time_now,context);
		if (timerate < 0.01f)
			return  0;
		
				
		//base score
		for (int i = 0; i < 11; i++) {
			// At 120% of the default reference a nutrient scores -1, and at 180% it scores -3.
			// Under 120%, reaching 150% of the scaled reference scores 1.2 and reaching 100%
			// scores 2. Below 1% scores -2, below 15% scores -1, and anything else scores percent
			// / 29, so 58% gives 2.0.
			if(this.intake.getDetailNutrients()[i]*100f/DEFAULT_REFERENCE_INTAKE[i]>=120)
			{
				scoreBase[i]-=1;
				if(this.intake.getDetailNutrients()[i]*100f/DEFAULT_REFERENCE_INTAKE[i]>=180)
					scoreBase[i]-=2;
			}
			else
			{
			if (((int) (this.intake.getDetailNutrients()[i] * 100f / (REFERENCE_INTAKE[i]*timerate))) >= 150)
				scoreBase[i] += 1.2f;
			else if (((int) (this.intake.getDetailNutrients()[i] * 100f
					/ (REFERENCE_INTAKE[i]*timerate))) >= 100)
				scoreBase[i] += 2f;
			else {
				int percent = (int) (this.intake.getDetailNutrients()[i] * 100f / (REFERENCE_INTAKE[i]*timerate));
				percent=percent>100?100:percent;
				if(percent<1)
					scoreBase[i]-=2f;
				else if(percent<15)
					scoreBase[i]-=1f;
				else
				scoreBase[i] += ((1f * percent / 10f) / 2.9f);
				
			}
			}
		}
		
		//score of this +other
		for (int i = 0; i < 11; i++) {
			// The same rule is applied to the summed intake, so a food that pushes a nutrient past
			// 120% of the default loses points.
			if((this.intake.getDetailNutrients()[i]+other.getDetailNutrients()[i])*100f/DEFAULT_REFERENCE_INTAKE[i]>=120)
			{
				scoreOther[i]-=1;
				if((this.intake.getDetailNutrients()[i]+other.getDetailNutrients()[i])*100f/DEFAULT_REFERENCE_INTAKE[i]>=180)
					scoreOther[i]-=2;
			}
			else
			{
			if (((int) ((this.intake.getDetailNutrients()[i]+other.getDetailNutrients()[i]) * 100f / (REFERENCE_INTAKE[i]*timerate))) >= 150)
				scoreOther[i] += 1.2f;
			else if (((int) ((this.intake.getDetailNutrients()[i]+other.getDetailNutrients()[i]) * 100f
					/ (REFERENCE_INTAKE[i]*timerate))) >= 100)
				scoreOther[i] += 2f;
			else {
				int percent = (int) ((this.intake.getDetailNutrients()[i]+other.getDetailNutrients()[i]) * 100f / (REFERENCE_INTAKE[i]*timerate));
				percent=percent>100?100:percent;
				if(percent<1)
					scoreOther[i]-=2f;
				else if(percent<15)
					scoreOther[i]-=1f;
				else
				scoreOther[i] += ((1f * percent / 10f) / 2.9f);
				
				
			}
			}
		}
		
		float score = 0;

		// difference between the combined score and the base score
		for (int i = 0; i < 11; i++)
			score += scoreOther[i] - scoreBase[i];

		return score;
	}

	/**
	 * Returns the nutrient with the smallest ratio of intake to reference; on a tie the earlier
	 * index is kept.
	 */
	public int findLowestIndex(Context context ) {

		FoodItem dayIntake = new FoodItem();
		dayIntake.accumulateRecords(context);

		Time time = new Time();
		time.setToNow();

		float[] REFERENCE_INTAKE = getReferenceValues(context,  false);
		float[] today_intake = dayIntake.getDetailNutrients();
		int lowestItemIndex = -1;

		float lowestIntake = 10000;
		// The loop starts at 1 and skips 6 and 9, so nutrients 0, 6 and 9 are never chosen.
		for (int i = 1; i < 11; i++) {
			if (((i == 6) || (9 == i) || (i == 0)))
				continue;

			float diff = today_intake[i] / REFERENCE_INTAKE[i];
			if (diff < lowestIntake) {

				lowestIntake = diff;
				lowestItemIndex = i;
			}
		}
		
		return lowestItemIndex;

	}

	public int findLowestNutrient(Context context ) {
		return findLowestIndex(context );

	}

	/**
	 * Follows the same bands as compareIntake, with different weights, at the current hour; a
	 * factor near zero gives 0.
	 */
	public int computeScore(Context context ) {
		// calculate basic intake score
		float score = 0f;

		// getting user profiles
		float[] REFERENCE_INTAKE;
		float[] DEFAULT_REFERENCE_INTAKE;

		REFERENCE_INTAKE = getReferenceValues(context, false);
		DEFAULT_REFERENCE_INTAKE = getReferenceValues(context, true);
	
		Time time = new Time();
		time.setToNow();
		int timeNow=time.hour;
		
		float timerate =MealTargets.getHourlyFactor(timeNow,context);
		if (timerate < 0.01f)
			return (int) score;
		
		

		// the basic nutrient calculate first
		for (int i = 0; i < 11; i++) {
			
			// The excess penalties are 0.9 at 120% and 2.5 in total at 180% of the default
			// reference.
			if(this.intake.getDetailNutrients()[i]*100f/DEFAULT_REFERENCE_INTAKE[i]>=120)
			{
				score-=0.9f;
				if(this.intake.getDetailNutrients()[i]*100f/DEFAULT_REFERENCE_INTAKE[i]>=180)
					score-=1.6f;
			}
			else
			{
			if (((int) (this.intake.getDetailNutrients()[i] * 100f / (REFERENCE_INTAKE[i]*timerate))) >= 150)
				score+=1.2f;
			else if (((int) (this.intake.getDetailNutrients()[i] * 100f
					/ (REFERENCE_INTAKE[i]*timerate))) >= 100)
				score+=2f;
			else {
				// In the 15 to 99 band the points are (percent - 15) / 45 + 2, so 60% gives 3;
				// below 1% costs 1.6 and below 15% costs 0.9.
				int percent = (int) (this.intake.getDetailNutrients()[i] * 100f / (REFERENCE_INTAKE[i]*timerate));
				percent=percent>100?100:percent;
				if(percent<1)
					score-=1.6f;
				else if(percent<15)
					score-=0.9f;
				else
				score += ((1f * (percent-15) / 10f) / 4.5f) +2f;
				
			}
			}
		}
		return (int) score;
	}

}

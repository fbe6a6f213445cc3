/*
 * Turns the day's recorded food into diet advice text, per-nutrient status labels and a combined
 * score. The constructor does all setup in a fixed order: it loads today's records into a
 * FoodItem, builds the two scorers and the calculator, fills the label table, then picks the main
 * group, side group and extra category, and stores a score percent. buildAdvice,
 * computeEnergyScore and findAdviceIndices then read those results. The labels and the three group
 * indexes are static, so every new instance overwrites the values seen by all others.
 */
package tiantian.eater.nutrition2;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import tiantian.eater.R;
import tiantian.eater.base.database.MacroNutrients;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.exercise.session.FoodItem;

public class DietAdvisor {

	FoodItem intake;
	NutritionCalculator statsProvider;
	/**
	 * Fifteen slots: 0 to 3 hold the four main nutrients, and detail nutrient i is stored at i +
	 * 4; findAdviceIndices reads the slots back by comparing their text.
	 */
	public static String[] adviceLabels = { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "" };

	NutritionScorer recommender;
	NutritionScorer2 scorer;
	/**
	 * A value of -1 means no group was chosen; buildAdvice and findBestCategory branch on that.
	 */
	public static int mainGroupIndex = -1;
	public static int sideGroupIndex = -1;
	public static int extraGroupIndex = -1;
	public int score = 0;
	Context context;

	public DietAdvisor(Context context) {
		this.context = context;
		intake = new FoodItem();
		intake.accumulateRecords(context);

		this.scorer = new NutritionScorer2(this.intake);
		this.recommender = new NutritionScorer(this.intake);
		this.statsProvider = new NutritionCalculator();
		updateAdviceLabels();

		// The main and side groups must be set before findBestCategory runs on the next step,
		// because it reads them.
		this.mainGroupIndex = recommender.weakestNutrient(context);
		this.sideGroupIndex = this.scorer.findLowestNutrient(context);

		this.extraGroupIndex = this.findBestCategory();
		score = recommender.scorePercent(context);

	}

	/**
	 * Prefers the main group and uses the side group only when main is -1; it returns -1 when
	 * neither was found.
	 */
	public int findBestCategory() {
		int index = -1;
		if (mainGroupIndex != -1) {
			index = findCategoryMatch(mainGroupIndex);
		} else if (sideGroupIndex != -1) {
			index = findSideMatch(sideGroupIndex);
		}

		return index;
	}

	/**
	 * Adds the three scorers' totals, subtracts half of any excess of the stored score percent
	 * over 100, then adjusts for how many meals were recorded.
	 */
	public int computeEnergyScore(Context context) {
		float score = 0;
		score += this.recommender.totalScore(context);
		score += this.scorer.computeScore(context);
		score += this.statsProvider.predictTotalScore(context);

		// This uses the field set from scorePercent, not the local sum: a field value of 130 takes
		// (130 - 100) / 2 = 15 off the total.
		if(this.score>100)
		{
			score-=(int)((this.score-100)/2);
		}

		boolean[] dayMealFlag = RecordCache.getCategoryFlags(context); // b,l,d

		// One recorded meal adds 14 and all three meals subtract 6; zero or two meals leave the
		// total unchanged.
		int mealTime = 0;
		if (dayMealFlag[0])
			mealTime += 1;
		if (dayMealFlag[1])
			mealTime += 1;
		if (dayMealFlag[2])
			mealTime += 1;

		// if the daily meal is only one time
		if (mealTime == 1)
			score+=14;
		else if (mealTime == 3)
			score+=-6;

		return (int) score;
	}

	/**
	 * Returns the first entry in the level-ordered list that falls inside the band for the given
	 * group: 3 to 7 for group 1, 3 to 5 for group 2, and exactly 0 for group 3. For example, group
	 * 1 with a list of {1, 4, ...} skips 1 and returns 4. Other groups, or no matching entry,
	 * return -1.
	 */
	public int findCategoryMatch(int index) {
		int matchIndex = -1;

		Integer[] resultList = NutritionCalculator.listFoodIndexesByLevel(this.context);

		if (index == 1) {
			for (int i = 0; i < resultList.length; i++) {
				if (resultList[i] <= 2 || resultList[i] >= 8)
					continue;
				else {
					matchIndex = (int) (resultList[i]);
					break;
				}
			}
		} else if (index == 2) {
			for (int i = 0; i < resultList.length; i++) {
				if (resultList[i] <= 2 || resultList[i] >= 6)
					continue;
				else {
					matchIndex = (int) (resultList[i]);
					break;
				}
			}
		} else if (index == 3) {
			for (int i = 0; i < resultList.length; i++) {

				if (resultList[i] != 0)
					continue;
				else {
					matchIndex = (int) (resultList[i]);
					break;
				}
			}
		}
		return matchIndex;
	}

	/**
	 * Walks the level-ordered list and returns the first entry whose category table contains the
	 * given side index. For example, index 5 with a list of {1, 5} fails on 1, because 5 is not
	 * among sportIndexes, and returns 5 through proteinIndexes. Entries 3, 4 and 7 match any index
	 * except 4.
	 */
	public int findSideMatch(int index) {
		int matchIndex = -1;

		Integer[] resultList = NutritionCalculator.listFoodIndexesByLevel(this.context);

		int[] carbIndexes = { 2, 3, 0 };
		int[] sportIndexes = { 0, 6, 8, 7, 4 };

		int[] proteinIndexes = { 7, 8, 6, 0, 1, 2, 3, 5 };
		int[] vegfruiIndexes = { 7, 8, 6, 10, 1, 2, 3 };

		for (int i = 0; i < resultList.length; i++) {
			if ((resultList[i] == 1 || resultList[i] == 2)) {
				for (int n = 0; n < sportIndexes.length; n++) {
					if (index == sportIndexes[n]) {
						matchIndex = (int) (resultList[i]);
						return matchIndex;
					}
				}

			}
			if ((resultList[i] == 5)) {
				for (int n = 0; n < proteinIndexes.length; n++) {
					if (index == proteinIndexes[n]) {
						matchIndex = (int) (resultList[i]);
						return matchIndex;
					}
				}

			}
			if ((resultList[i] == 6 || resultList[i] == 8)) {
				for (int n = 0; n < vegfruiIndexes.length; n++) {
					if (index == vegfruiIndexes[n]) {
						matchIndex = (int) (resultList[i]);
						return matchIndex;
					}
				}
			}

			if ((resultList[i] == 0)) {
				for (int n = 0; n < carbIndexes.length; n++) {
					if (index == carbIndexes[n]) {
						matchIndex = (int) (resultList[i]);
						return matchIndex;
					}
				}
			}
			if (resultList[i] == 3 || resultList[i] == 7 || resultList[i] == 4) {
				if (index != 4) {
					matchIndex = (int) (resultList[i]);
					return matchIndex;
				}

			}

		}
		return matchIndex;
	}

	/**
	 * Picks one message by order of checks: a low-score message, a variety hint, an eat-less hint
	 * naming today's top food for the strongest nutrient, a fixed "enough" message, or a hint to
	 * add a dish from the lacking group.
	 */
	public String buildAdvice() {
		String strAdvice = "";
		Time t2 = new Time();
		t2.setToNow();

		// Scores of 20 or less end here, before any database or resource lookups.
		if (score <= 20)
			return "营养不足，及时补充哦";

		// Counts the intake ratios above 1; fewer than two means the day is treated as too
		// uniform.
		int tag = 0;
		float[] stats = NutritionCalculator.computeIntakes(context);
		for (int i = 0; i < stats.length; i++) {
			if (stats[i] > 1)
				tag++;
		}

		if (tag < 2 && extraGroupIndex > -1)
			return "饮食单一，可搭配"
					+ context.getResources().getStringArray(R.array.classfytypedetails)[extraGroupIndex];
		// Above 100 the advice names today's record with the highest share of the strongest
		// nutrient, taken as that nutrient's column divided by folder.
		if (score > 100) {

			int index = recommender.bestNutrientIndex(context);
			String detailTips = context.getString(R.string.higt);
			String[] macroNutrientName = context.getResources().getStringArray(
					R.array.fournutrition);
			detailTips += macroNutrientName[index];
			String foodnameID = context.getString(R.string.food);

			detailTips += foodnameID;

			String[] macroNutrientDBName = MacroNutrients.macroNutrientNames;

			strAdvice = context.getString(R.string.eatless);

	
			String dateStr = AppUtils.getTodayDate();

			Cursor ca = RecordDbHelper
					.getInstance(context)
					.query("select name,uri  from foodrecord where date = \""
							+ dateStr + "\"  order by ( "
							+ macroNutrientDBName[index] + "/folder ) desc limit 2 ");

			// If the top record's uri contains the marker text, a fixed message replaces the hint;
			// with no rows for today the advice is empty.
			if (ca != null && ca.getCount() > 0) {
				ca.moveToFirst();
				strAdvice = (ca.getString(1) != null && ca.getString(1).contains("推荐"))? "饮食已充足 不建议再吃" :strAdvice+"\"" + ca.getString(0) + "\"" + context.getString(R.string.deng)
						+ detailTips;
			} else {
				strAdvice = "";
			}

			if (ca != null)
				ca.close();


		} else {

			// Scores from 80 to 100 get the fixed "enough" message.
			if(score > 79) return "饮食已充足 不建议再吃";
			
			String[] dishNames  = context.getResources().getStringArray(R.array
					.typecolnames);
			String dishName = "";

			// typecolnames holds the main groups first and the side groups offset by 4, so side
			// group 2 reads slot 6.
			if (mainGroupIndex != -1){
				dishName = dishNames[mainGroupIndex];
			}else if ( sideGroupIndex!= -1){
				dishName = dishNames[sideGroupIndex+4];
			}

			
			String[] details = context.getResources().getStringArray(R.array.classfytypedetails);
			
					// When neither group is set, only the extra category can produce text;
					// otherwise the result stays empty.
					if (mainGroupIndex != -1 || sideGroupIndex != -1) {

						if (extraGroupIndex != -1) {
							strAdvice = context.getString(R.string.addrecord)
									+ context.getString(R.string.fuhan)+dishName
									+ context.getString(R.string.food);
						} else
							strAdvice = context.getString(R.string.addrecord)
									+ context.getString(R.string.fuhan)+dishName
									+ context.getString(R.string.food);
					} else 
					{
						if (extraGroupIndex != -1) {
							strAdvice = context.getString(R.string.addrecord)+ details[extraGroupIndex];
				
						}
					}

		}
		return strAdvice;
	}

	/**
	 * Resets every label to the not-eaten text, and then, unless the hour factor is near zero,
	 * rates each nutrient's intake against a reference scaled to the current hour.
	 */
	public String[] updateAdviceLabels() {
		
				
		for (int i = 0; i < adviceLabels.length; i++){
			adviceLabels[i] = context.getString(R.string.noeat);}

		Time t2 = new Time();
		t2.setToNow();
		
		
		// A factor below 0.01 leaves every label at the not-eaten text.
		float timerate =MealTargets.getHourlyFactor(t2.hour,context);
		if (timerate < 0.01f)
		return adviceLabels;

		int time_now = t2.hour;
		
	
		UserProfile profile = new UserProfile(context);
		

	    // calorie range
		for (int i = 0; i < 4; i++) {

			// The percentage of the main nutrient against the hour-scaled reference; for example,
			// 60 against 120 gives 50, which is under the default low bound of 54.
			int percent = (int) (intake.getMainNutrients()[i] * 100f / NutritionScorer.scaledReference(
					context,  time_now)[i]);

			int high = 110;
			int low = 54;
		
			// For gender value 1 the band for slot 1 is 49 to 108 and for slots 2 and 3 it is 54
			// to 100; all other cases use 54 to 110.
			if (i == 1) {
				if (profile.getGender() == 1) {
					high = 108;
					low = 49;
				}
			} else if (i > 1) {
				if (profile.getGender() == 1) {
					high = 100;
					low = 54;
				}
			}

			if (percent >= low && percent <= high) {
				adviceLabels[i] = context.getString(R.string.eatok);

			} else if (percent < low) {
				adviceLabels[i] = context.getString(R.string.prefeteatlow);

			} else if (percent > high) {
				adviceLabels[i] = context.getString(R.string.prefeteatmuch);

			}
		}


		for (int i = 0; i < 11; i++) {


			// Reaching 120% of the default reference marks the nutrient as full, whatever the
			// hour.
			if(intake.getDetailNutrients()[i]*100f/tiantian.eater.base.nutrition.NutritionCalculator.defaultReferenceIntake[i]>=120)
			{
			
				adviceLabels[i+4] = context.getString(R.string.prefeteatfull);
			}
			else
			{
		      // The nutrient's intake as a percentage of the user's reference times the hour
		      // factor; 100 and above counts as adequate.
		      int percent =(int)(intake.getDetailNutrients()[i]*100f/(tiantian.eater.base.nutrition.NutritionCalculator.getReferenceIntake(context)[i]*MealTargets.getHourlyFactor(t2.hour,context)));
			
			  if(percent>= 170)
			  {	
				  adviceLabels[i+4] = context.getString(R.string.eatok);
			  }
			  else if(percent>= 100){
			 
				  adviceLabels[i+4] = context.getString(R.string.eatok);
				}
				else
				{
					int percent_e =(int)(intake.getDetailNutrients()[i]*100f/(tiantian.eater.base.nutrition.NutritionCalculator.getReferenceIntake(context)[i]*MealTargets.getHourlyFactor(t2.hour,context)));
					float brf;
					if(t2.hour<=10)
						brf=0f;
					else if(t2.hour<=15)
						brf= 0.3f;
					else
						brf = 0.7f;
					int aLarge=(int)(brf* tiantian.eater.base.nutrition.NutritionCalculator.getReferenceIntake(context)[i]);
					if(( (int)(intake.getDetailNutrients()[i])*100-aLarge)<0){
					}
					
					// The percentage is capped at 100; below 15 it counts as not enough, and
					// nutrients 7 and 8 also need at least 32, so 20 marks nutrient 7 short but
					// nutrient 3 adequate.
					percent_e=percent_e>100?100:percent_e;
					if(percent_e<5){
						adviceLabels[i+4] = context.getString(R.string.eatnoenough);
					}
					else if(percent_e<15)
					{
						adviceLabels[i+4] = context.getString(R.string.eatnoenough);
					}
					else
					{
						adviceLabels[i+4] = context.getString(R.string.eatok);
						
						if( i==7|| i==8)
						{
							if(percent_e <32)
							adviceLabels[i+4] = context.getString(R.string.eatnoenough);
						}
					}
				}
			}
		}
		return adviceLabels;
	}

	
	
	/**
	 * Returns five arrays, each holding a label slot (or -1) and a flag: an over-the-band macro,
	 * or else a low one; a detail slot from 5 to 9; one from 10 to 12; one of 4, 13 or 14; and the
	 * most lacking index. It matches label text, so updateAdviceLabels must have run first.
	 */
	public int[][] findAdviceIndices() {
		int[] moreIndex = { -1, 0 };
		int[] lackIndex = { -1 };
		int[] protNeed = { -1, 0 };
		int[] carbNeed = { -1, 0 };
		int[] other = { -1, 0 };

		// An over-the-band macro sets flag 1 and wins over a low one, which sets flag 0.
		if (moreIndex[0] == -1) {
			for (int i = 0; i < 4; i++) {
				if (adviceLabels[i].equals(context
						.getString(R.string.prefeteatmuch))) {
					moreIndex[0] = i;
					moreIndex[1] = 1;
					break;
				}

			}
		}

		if (moreIndex[0] == -1) {
			for (int i = 0; i < 4; i++) {
				if (adviceLabels[i].equals(context
						.getString(R.string.prefeteatlow))) {
					moreIndex[0] = i;
					moreIndex[1] = 0;
					break;
				}

			}
		}

		// A shortfall in slots 5 to 9 is preferred, with flag 0; a full slot is used only if there
		// is none, with flag 1.
		for (int i = 5; i < 10; i++) {
			if (adviceLabels[i].equals(context.getString(R.string.eatnoenough))) {
				protNeed[0] = i;
				protNeed[1] = 0;
				break;
			}
		}

		if (protNeed[0] == -1) {
			for (int i = 5; i < 10; i++) {
				if (adviceLabels[i].equals(context
						.getString(R.string.prefeteatfull))) {
					protNeed[0] = i;
					protNeed[1] = 1;
					break;
				}
			}
		}

		// This loop has no break, so the last matching slot from 10 to 12 is kept.
		for (int i = 10; i < 13; i++) {
			if (adviceLabels[i].equals(context.getString(R.string.eatnoenough))) {
				carbNeed[0] = i;
				carbNeed[1] = 0;

			}
		}

		if (carbNeed[0] == -1) {
			for (int i = 10; i < 13; i++) {
				if (adviceLabels[i]
						.equals(context.getString(R.string.prefeteatfull))) {
					carbNeed[0] = i;
					carbNeed[1] = 1;
				}
			}
		}

		// Shortfalls are checked in the order 4, 13, 14, and full slots in the order 13, 4, 14;
		// both cases set flag 0.
		if (adviceLabels[4].equals(context.getString(R.string.eatnoenough))) {
			other[0] = 4;
			other[1] = 0;
		} else if (adviceLabels[13]
				.equals(context.getString(R.string.eatnoenough))) {
			other[0] = 13;
			other[1] = 0;
		}

		else if (adviceLabels[14]
				.equals(context.getString(R.string.eatnoenough))) {
			other[0] = 14;
			other[1] = 0;
		}

		if (other[0] == -1) {
			if (adviceLabels[13].equals(context
					.getString(R.string.prefeteatfull))) {
				other[0] = 13;
				other[1] = 0;
			} else if (adviceLabels[4].equals(context
					.getString(R.string.prefeteatfull))) {
				other[0] = 4;
				other[1] = 0;
			} else if (adviceLabels[14].equals(context
					.getString(R.string.prefeteatfull))) {
				other[0] = 14;
				other[1] = 0;
			}
		}

		float ratio = 0;
		float de[] = NutritionCalculator.computeIntakes(context);
		for (int i = 0; i < de.length; i++)
			ratio += de[i];

		lackIndex[0] = NutritionCalculator.findMostLackingIndex(context);
		int[][] outIndices = { moreIndex, protNeed, carbNeed, other, lackIndex };

		return outIndices;

	}
}

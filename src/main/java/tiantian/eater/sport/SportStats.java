/*
 * Computes today's sport figures from two local databases. Today's sportrecord rows are matched by
 * name against sports marked classfy=1 in the sport table. getSportList returns the matched rows,
 * getTotalEnergy sums their energy, and getPunchDays counts distinct recorded dates. The two angle
 * methods turn the intake balance and the sport total into arc angles in degrees.
 */
package tiantian.eater.sport;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;

import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionScorer;

public class SportStats {
	/**
	 * The start angle follows how far recorded intake is from the hourly share of the daily
	 * calorie target. Eating over target pushes it above 180, eating under target pulls it below
	 * 180 but never below 120, and being exactly on target gives 180.
	 */
	public static float getStartAngle(Context context) {
		float start = 120f;
		Time myTime = new Time();
		myTime.setToNow();
		float initAngle = 180;
		Context applicationContext = context.getApplicationContext();

		UserProfile userProfile = new UserProfile(applicationContext);
		float defaultEnergy = userProfile.getCalorieValues()[2];
		
		// Example: a factor of 0.5 and a target of 2000 give 1000; with 1050 eaten, leftCount is
		// -50, and the first branch gives 50 * 0.68 + 180 = 214.
		float leftCount = MealTargets.getHourlyFactor(myTime.hour,
				applicationContext)
				* defaultEnergy - NutritionScorer
				.sumRecordedIntake(applicationContext);
		if (leftCount < 0) { // IN
			// At -60 or below the slope drops to 0.25; for example, -100 gives 40.8 + 59.2 * 0.25
			// + 180 = 235.6.
			if (leftCount > -60) {
				start = -leftCount*0.68f+initAngle;
			} else
				start = 40.8f -(leftCount+40.8f)*0.25f+initAngle;
		} else if (leftCount > 0) { // OUT
			// Under target the angle drops 0.25 per unit, so leftCount 100 gives 155; above 240
			// the result would fall below 120, so the initial 120 is returned instead.
			if ((initAngle - leftCount * 0.25f) < 120f) {
				return start;
			} else
				start = initAngle - leftCount * 0.25f;
		} else
			start = initAngle;
		return start;
	}

	/**
	 * Scales today's sport energy by a tiered rate and doubles the result. Example: 120 is in the
	 * under-150 tier, so 120 * 0.78 / 6800 * 30 ≈ 0.41, which is returned as about 0.83 degrees.
	 */
	public static float getSweepAngle(Context context) {
		float sportCount = getTotalEnergy(context);
		float sweepAngle = 0;
		if (sportCount < 52) {
			sweepAngle = (sportCount) * 0.52f / 6800 * 30;
		} else if (sportCount < 100) {
			sweepAngle = (sportCount) * 0.68f / 6800 * 30;
		} else if (sportCount < 150) {
			sweepAngle = (sportCount) * 0.78f / 6800 * 30;
		} else if (sportCount < 200) {
			sweepAngle = (sportCount) * 0.9f / 6800 * 30;
		} else if (sportCount < 250) {
			sweepAngle = (sportCount) / 6800 * 30;
		} else
			sweepAngle = (sportCount) / 6600 * 30;
		return 2 * sweepAngle;
	}

	/**
	 * Returns one String[5] per marked sport: columns 0, 1, 2 and 4 of the sport row, plus at
	 * index 3 today's amount from column 6 of sportrecord, or "0" when there is no record today.
	 */
	public static ArrayList<Object> getSportList(Context context) {
		HashMap<String, Object> sportMap = new HashMap<String, Object>();
		ArrayList<Object> list = new ArrayList<Object>();

		RecordDbHelper recordDb = RecordDbHelper.getInstance(context
				.getApplicationContext());

		Cursor cursor = recordDb
				.query("select * from sportrecord where date ='"
								+ AppUtils.getTodayDate() + "'");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				// The map is keyed by name, so when a name has several records today, the last one
				// read wins; the amounts are not summed.
				sportMap.put(cursor.getString(0), cursor.getInt(6));
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		FoodDbHelper foodDb = new FoodDbHelper(context);
		Cursor cursorsport = foodDb
				.query(" select * from sport where classfy=1 ");
		if (cursorsport != null && cursorsport.getCount() > 0) {
			cursorsport.moveToFirst();
			for (int i = 0; i < cursorsport.getCount(); i++) {
				String[] foodInfo = new String[5];
				foodInfo[0] = cursorsport.getString(0);
				foodInfo[1] = cursorsport.getString(1);
				foodInfo[2] = cursorsport.getString(2);
				foodInfo[3] = "0";// 摄入量
				// Prepending "" turns a null column into the text "null".
				foodInfo[4] = "" + cursorsport.getString(4);
				if (sportMap.containsKey(foodInfo[0])) {
					foodInfo[3] = "" + sportMap.get(foodInfo[0]);
				}
				list.add(foodInfo);
				cursorsport.moveToNext();
			}
		}
		if (cursorsport != null)
			cursorsport.close();
		return list;
	}

	/**
	 * Counts distinct dates that have any sport record: it returns the total number of days
	 * recorded, not a consecutive streak, and 0 if no cursor comes back.
	 */
	public static int getPunchDays(Context context) {
		int day = 0;
		RecordDbHelper recordDb = RecordDbHelper.getInstance(context
				.getApplicationContext());

		Cursor cursor = recordDb
				.query("select COUNT(DISTINCT date) from sportrecord ");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			day = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();
		return day;
	}

	/**
	 * Repeats getSportList's queries and name matching but keeps only the sum of energy times
	 * today's amount, over the marked sports that have a record today.
	 */
	public static float getTotalEnergy(Context context) {
		HashMap<String, Object> sportMap = new HashMap<String, Object>();
		float energyCount = 0;
		RecordDbHelper recordDb = RecordDbHelper.getInstance(context
				.getApplicationContext());

		Cursor cursor = recordDb
				.query("select * from " + "sportrecord where date = '"
						+ AppUtils.getTodayDate() + "'");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				sportMap.put(cursor.getString(0), cursor.getInt(6));
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		FoodDbHelper foodDb = new FoodDbHelper(context);
		Cursor cursorsport = foodDb
				.query(" select * from sport where classfy=1 ");
		if (cursorsport != null && cursorsport.getCount() > 0) {
			cursorsport.moveToFirst();
			for (int i = 0; i < cursorsport.getCount(); i++) {
				String[] foodInfo = new String[5];
				foodInfo[0] = cursorsport.getString(0);
				foodInfo[1] = cursorsport.getString(1);
				foodInfo[2] = cursorsport.getString(2);
				foodInfo[3] = "0";// 摄入量
				foodInfo[4] = "" + cursorsport.getString(4);
				if (sportMap.containsKey(foodInfo[0])) {
					foodInfo[3] = "" + sportMap.get(foodInfo[0]);
					// Column 2 must parse as a float. Example: energy 5 becomes 5 * scale, and an
					// amount of 30 then adds 150 * scale.
					float energy = Float.valueOf(foodInfo[2]);
					// 能量值不为1时按AppUtils.scale换算
					if (energy > 1.01 || energy < 0.99)
						energy = energy * AppUtils.scale;
					energyCount += energy * Integer.valueOf(foodInfo[3]);
				}
				cursorsport.moveToNext();
			}
		}
		if (cursorsport != null)
			cursorsport.close();
		return energyCount;
	}

	public static float getEnergyPercent(Context context) {
		return getTotalEnergy(context) * 100 / getStartAngle(context);
	}
}

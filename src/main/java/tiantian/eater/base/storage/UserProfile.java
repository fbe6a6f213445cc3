package tiantian.eater.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's profile and settings, one SharedPreferences file. Each stored value has one key; the
 * other names the screens use for the same value read or write that key. Getters never return null
 * and hand out a fresh array each call.
 * body: {0 height cm, 1 weight kg, 2 age, 3 activity, 4 unused, 5 sex (0 male, 1 female)}.
 * calories: {0 basal kcal, 1 gain kcal, 2 target kcal, 3 BMI, 4 minimum kcal}.
 * counts: server check-in days {0 weight cards, 1 sport punches}.
 */
public class UserProfile {
	private final SharedPreferences prefs;

	public UserProfile(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("userprofile", Context.MODE_PRIVATE);
	}

	private String[] parts(String key, int length) {
		String[] parts = new String[length];
		String[] stored = prefs.getString(key, "").split(",");
		for (int i = 0; i < length; i++) {
			parts[i] = i < stored.length && stored[i].length() > 0 ? stored[i] : "0";
		}
		return parts;
	}

	private float[] floats(String key, int length) {
		String[] parts = parts(key, length);
		float[] values = new float[length];
		for (int i = 0; i < length; i++) values[i] = Float.parseFloat(parts[i]);
		return values;
	}

	private int[] ints(String key, int length) {
		String[] parts = parts(key, length);
		int[] values = new int[length];
		for (int i = 0; i < length; i++) values[i] = Integer.parseInt(parts[i]);
		return values;
	}

	private void put(String key, Object values) {
		String text = values.toString();
		if (values instanceof float[]) text = java.util.Arrays.toString((float[]) values);
		if (values instanceof int[]) text = java.util.Arrays.toString((int[]) values);
		if (values instanceof boolean[]) text = java.util.Arrays.toString((boolean[]) values);
		if (!(values instanceof String)) text = text.replaceAll("[\\[\\] ]", "");
		prefs.edit().putString(key, text).commit();
	}

	private int getInt(String key) { return prefs.getInt(key, 0); }
	private void putInt(String key, int value) { prefs.edit().putInt(key, value).commit(); }
	private String getText(String key) { return prefs.getString(key, ""); }

	// body
	public float[] getBodyInfo() { return floats("body", 6); }
	public float[] getBodyFloats() { return getBodyInfo(); }
	public float[] getBodyValues() { return getBodyInfo(); }
	public float[] getProfileValues() { return getBodyInfo(); }
	public float[] getFloatStats() { return getBodyInfo(); }
	public float[] getBodyStats() { return getBodyInfo(); }
	public float[] getWeights() { return getBodyInfo(); }
	public float[] loadValues() { return getBodyInfo(); }
	public int getGender() { return (int) getBodyInfo()[5]; }
	public void saveBodyInfo(float[] body) { put("body", body); }
	public void saveMetrics(float[] body) { saveBodyInfo(body); }
	public void saveBodyParams(float[] body) { saveBodyInfo(body); }
	public void setWeights(float[] body) { saveBodyInfo(body); }

	// calories
	public int[] getCalorieValues() { return ints("calories", 5); }
	public int[] getEnergyValues() { return getCalorieValues(); }
	public int[] getAmounts() { return getCalorieValues(); }
	public int[] getIntStats() { return getCalorieValues(); }
	public int[] getBodyData() { return getCalorieValues(); }
	public int[] getUserInfo() { return getCalorieValues(); }
	public void saveCalorieValues(int[] calories) { put("calories", calories); }
	public void saveIntakeTargets(int[] calories) { saveCalorieValues(calories); }

	// server check-in counts
	public int[] getCounts() { return ints("counts", 2); }
	public int[] getDayCounts() { return getCounts(); }
	public int[] getCheckState() { return getCounts(); }
	public int[] getStatus() { return getCounts(); }
	public int[] getValues() { return getCounts(); }
	public void saveCounts(int[] counts) { put("counts", counts); }
	public void saveValues(int[] counts) { saveCounts(counts); }

	// account id, "" when not registered
	public String getUserId() { return getText("userId"); }
	public String getAccountId() { return getUserId(); }
	public String getLoginName() { return getUserId(); }
	public String getPhone() { return getUserId(); }
	public String getUserTag() { return getUserId(); }
	public void saveResponse(String id) { put("userId", id); }
	public void saveValue(String id) { saveResponse(id); }
	public void setUserId(int id) { saveResponse(String.valueOf(id)); }

	// target weight {kg, days}
	public int[] getDailyTargets() { return ints("target", 2); }
	public void setDailyTargets(int[] target) { put("target", target); }
	public void setWeight(int[] target) { setDailyTargets(target); }
	public void setWeightDate(int[] yearDay) { put("weightDate", yearDay); }

	// diet mode: 0 keep, 1 lose, 2 gain
	public int getState() { return getInt("mode"); }
	public void setMode(int mode) { putInt("mode", mode); }

	// choices
	public int getHealthFunction() { return getInt("healthFunction"); }
	public void setHealthFunction(int choice) { putInt("healthFunction", choice); }
	public int getGoalType() { return getHealthFunction(); }
	public int getNutritionChoice() { return getInt("nutritionChoice"); }
	public void setNutritionChoice(int choice) { putInt("nutritionChoice", choice); }
	public int getSkipChoice() { return getInt("skipChoice"); }
	public void setSkipChoice(int choice) { putInt("skipChoice", choice); }
	public boolean isSkipOpen() { return prefs.getBoolean("skipOpen", false); }
	public void setSkipOpen(boolean open) { prefs.edit().putBoolean("skipOpen", open).commit(); }

	// symptom flags
	public boolean[] getCheckedFlags() {
		String[] parts = parts("flags", 14);
		boolean[] flags = new boolean[14];
		for (int i = 0; i < 14; i++) flags[i] = Boolean.parseBoolean(parts[i]);
		return flags;
	}
	public boolean[] getWatchFlags() { return getCheckedFlags(); }
	public void saveCheckedFlags(boolean[] flags) { put("flags", flags); }

	// follow list "s<id>_s<id>_"
	public String getFollowList() { return getText("follows"); }
	public void saveFollowList(String follows) { put("follows", follows); }

	// dates
	public String getSavedDate() { return getText("cardDate"); }
	public void setSavedDate(String date) { put("cardDate", date); }
	public String getCheckDate() { return getSavedDate(); }
	public void setLastDate(String date) { setSavedDate(date); }
	public void setRecordDate(String date) { put("recordDate", date); }
	public String getBreakfastDate() { return getText("breakfastDate"); }
	public void setBreakfastDate(String date) { put("breakfastDate", date); }
	public String getLunchDate() { return getText("lunchDate"); }
	public void setLunchDate(String date) { put("lunchDate", date); }
	public String getDinnerDate() { return getText("dinnerDate"); }
	public void setDinnerDate(String date) { put("dinnerDate", date); }
	public int getBreakfastCount() { return getInt("breakfastCount"); }
	public void setBreakfastCount(int count) { putInt("breakfastCount", count); }
	public int getLunchCount() { return getInt("lunchCount"); }
	public void setLunchCount(int count) { putInt("lunchCount", count); }
	public int getDinnerCount() { return getInt("dinnerCount"); }
	public void setDinnerCount(int count) { putInt("dinnerCount", count); }

	// flags and single numbers
	public boolean isProfileCompleted() { return prefs.getBoolean("profileDone", false); }
	public boolean hasProfile() { return isProfileCompleted(); }
	public void setProfileCompleted(boolean done) { prefs.edit().putBoolean("profileDone", done).commit(); }
	public boolean isRecordsCleared() { return prefs.getBoolean("recordsCleared", false); }
	public void setRecordsCleared(boolean cleared) { prefs.edit().putBoolean("recordsCleared", cleared).commit(); }
	public int getVersionCode() { return getInt("versionCode"); }
	public int getFoodDbVersion() { return getInt("foodDbVersion"); }
	public void setFoodDbVersion(int version) { putInt("foodDbVersion", version); }
	public int getSyncState() { return getInt("syncState"); }
	public void saveSyncState(int days) { putInt("syncState", days); }
	public int getRank() { return getInt("rank"); }
	public int getWeightUnit() { return getInt("weightUnit"); }
}

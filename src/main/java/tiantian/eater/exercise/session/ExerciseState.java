/*
 * Holds one exercise entry as a Food: up to five exercise kinds in exerciseIds with parallel
 * scores, whose sum plus score is the total, alongside the nutrient arrays inherited from Food.
 * The apply*Effort methods add amounts to those arrays according to duration. scaleAll scales the
 * values down, and restoreSaved rolls them back from the saved copies that copyFrom fills.
 * checkCompletion compares kinds against MealTargets to set phase and notify an ExerciseListener.
 * toRecordMap flattens the entry into string pairs for storage, and duplicate builds an
 * independent session FoodItem copy.
 */
package tiantian.eater.exercise.session;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tiantian.eater.base.database.NutrientNames;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition3.Food;
import tiantian.eater.exercise.recommend.FoodItem;
import tiantian.eater.nutrition2.MealTargets;

public class ExerciseState extends Food{
	/**
	 * Phase codes stored in phase; they are instance fields rather than constants, and phase
	 * starts at -1, outside this range.
	 */
	public int stateIdle = 0;
	public int stateWarm = 1;
	public int stateRun = 2;
	public int stateCool = 3;
	public int stateRest = 4;
	public int stateStop = 5;
	public int statePause = 6;
	public int stateResume = 7;
	public int stateDone = 8;

	float paceMin = 0;
	float paceMax = 0;
	String paceLabel = "";
	ArrayList<FoodItem> candidates = new ArrayList<FoodItem>();
	/**
	 * Slot i of exerciseIds pairs with slot i of scores, and -1 marks an empty slot.
	 */
	protected int []exerciseIds = {-1,-1,-1, -1, -1 };
	protected float []scores = { 0,0,0, 0, 0 };
	/**
	 * Hour and minute, written into the record map and copied element by element by setStartTime.
	 */
	public int []startTime = {0,0};
	
	public int phase = -1;
	public int index = 0;
	
	public ExerciseListener listener = null;

	protected String title = "";

	public String note = "";
	public String label = "";
	public String tag = "";
	public int count = 0;
	private boolean enabled = true;
	public boolean special = false;

	/**
	 * Restore point filled by copyFrom and written back by restoreSaved. The sizes 4, 11 and 5
	 * must cover mainNutrients, detailNutrients and exerciseIds.
	 */
	protected float []savedA = {0,0,0,0 };
	protected float []savedB = {0,0,0,0,0,0,0,0,0,0,0 };
	protected float []savedX = {0,0,0, 0, 0 };
	protected float savedScore = 0;
	protected float savedWeight = 0;

	/**
	 * id2 is column 24 (_id) of the newest record today, or empty when there is none. The cursor is
	 * closed before the map is built.
	 */
	public Map<String, String> toRecordMap(Context context){
		int i;
		Cursor cursor = RecordDbHelper.getInstance(context.getApplicationContext()).queryTodayRecords(context);
		String id2 = "";
		if(cursor != null && cursor.getCount() != 0){
			cursor.moveToFirst();
			id2 = cursor.getString(24);
		}
		if(cursor != null){
			cursor.close();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", getName());
		map.put("date", AppUtils.getTodayDate());
		map.put("hour", startTime[0] + "");
		map.put("minite", startTime[1] + "");
		map.put("id2", id2);
		map.put("score", "0");
		// Only the first four main nutrients are written, keyed in NutrientNames.nutrientNames order.
		for(i = 0; i < 4; i++){
			map.put(NutrientNames.nutrientNames[i], AppUtils.roundToInt(mainNutrients[i]) + "");
		}
		// folder carries the rounded total of slot scores plus base score, while the score key is
		// always written as 0.
		map.put("folder", AppUtils.roundToInt(getTotal()) + "");
		UserProfile profile = new UserProfile(context);
		map.put("user_id", profile.getUserId() + "");
		map.put("la", "0");
		map.put("lo", "0");
		return map;
	}

	// 统计达标与未达标的运动项，未达标的多于达标的则停止
	public void checkCompletion(Context context, int mealType){
		// A kind counts as met when its target amount reaches scaledMinimums for that id, or when
		// this entry's whole total is below that minimum: with minimum 30 and total 20 it is met
		// whatever the amount.
		float []amounts = MealTargets.computeTargets(context, mealType);
		int unmet = 0;
		int met = 0;
		int i;
		for(i = 0; i < exerciseIds.length; i++){
			if(exerciseIds[i] >= 0){
				if(exerciseIds[i] > -1 && (amounts[exerciseIds[i]] >= MealTargets.scaledMinimums[exerciseIds[i]]
						|| getTotal() < MealTargets.scaledMinimums[exerciseIds[i]])){
					met++;
				}else{
					unmet++;
				}
			}
		}
		// With more unmet than met kinds, phase becomes stateStop unless it is stateRest, and a
		// listener gets only onSkip; otherwise, including a tie, it gets onReject. Without a
		// listener only phase changes.
		if(met < unmet){
			if(phase != stateRest){
				phase = stateStop;
			}
			if(listener != null){
				listener.onSkip();
				return;
			}
		}
		if(listener != null){
			listener.onReject();
		}
	}

	/**
	 * Same counting as the two-argument form; notify false still updates phase but suppresses both
	 * callbacks.
	 */
	public void checkCompletion(Context context, int mealType, boolean notify){
		float []amounts = MealTargets.computeTargets(context, mealType);
		int unmet = 0;
		int met = 0;
		int i;
		for(i = 0; i < exerciseIds.length; i++){
			if(exerciseIds[i] >= 0){
				if(exerciseIds[i] > -1 && (amounts[exerciseIds[i]] >= MealTargets.scaledMinimums[exerciseIds[i]]
						|| getTotal() < MealTargets.scaledMinimums[exerciseIds[i]])){
					met++;
				}else{
					unmet++;
				}
			}
		}
		if(met < unmet){
			if(this.phase != stateRest){
				this.phase = stateStop;
			}
			if(listener != null && notify){
				listener.onSkip();
				return;
			}
		}
		if(listener != null && notify){
			listener.onReject();
		}
	}
	
	/**
	 * Loop bounds come from this instance's arrays, so the argument's arrays must be at least as
	 * long.
	 */
	public void copyFrom(ExerciseState exerciseState){
		int i;
		for(i = 0; i < detailNutrients.length; i++){
			savedB[i] = exerciseState.detailNutrients[i];
		}
		for(i = 0; i < mainNutrients.length; i++){
			savedA[i] = exerciseState.mainNutrients[i];
		}
		for(i = 0; i < exerciseIds.length; i++){
			savedX[i] = exerciseState.scores[i];
		}
		savedScore = exerciseState.score;
		savedWeight = exerciseState.weight;
	}
	
	public void setListener(ExerciseListener listener){
		this.listener = listener;
	}
	public void clearListener(){
		this.listener = null;
	}
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	public boolean isEnabled(){
		return this.enabled;
	}

	/**
	 * Takes the highest-scoring slot whose id differs from getKind(); a score must exceed 0 to be
	 * chosen and reach 0.1 to be returned. With ids {2,4,1,-1,-1} and scores {5,3,0.05,0,0} the
	 * primary is 2 and the result 4; with scores {5,0.05,0,0,0} the result is -1.
	 */
	public int getSecondaryExerciseId(){
		int i;
		float largest = 0;
		int k = -1;
		int primaryExerciseId = getKind();
		for(i = 0; i < scores.length; i++){
			if(largest < scores[i] && exerciseIds[i] != primaryExerciseId){
				largest = scores[i];
				k = i;
			}
		}
		if(k!=-1){
			if(scores[k]<0.1){
				return -1;
			}
			return exerciseIds[k];
		}
		return -1;
	}

	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}

	/**
	 * Sum of the five slot scores and the base score, so scores must hold at least five entries.
	 */
	@Override
	public float getTotal(){
		return scores[0]+scores[1]+scores[2]+scores[3]+scores[4] + score;
	}
	/**
	 * Grams credited to the five kinds: the total without the base score.
	 */
	public float getRealWeight(){
		return getTotal() - score;
	}
	/**
	 * Marks a salty or pickled food.
	 */
	public void markSpecial(){
		this.special = true;
	}
	/**
	 * Returns the id in the first slot holding the highest score; ties go to the lower index, so
	 * all-zero scores yield exerciseIds[0], which is -1 for an empty entry.
	 */
	@Override
	public int getKind(){
		
		int i;
		float largest = scores[0];
		int k = 0;
		for(i = 0; i < scores.length; i++){
			if(largest < scores[i]){
				largest = scores[i];
				k = i;
			}
		}
		
		return exerciseIds[k];
	}

	/**
	 * True when id sits in any slot; since empty slots hold -1, isAllowed(-1) is true whenever a
	 * slot is free.
	 */
	@Override
	public boolean isAllowed(int id){
		int i;
		boolean match = false;
		for(i = 0; i < exerciseIds.length; i++){
			if(id == exerciseIds[i]){
				match = true;
				break;
			}
		}
		return match;
	}
	/**
	 * Keeps the caller's array itself, so scaleAll and reset later write into it; duplicate passes
	 * fresh arrays, which keeps copies independent.
	 */
	public void setScores(float scores[]){
		this.scores = scores;
	}
	public void setExerciseIds(int exerciseIds[]){
		this.exerciseIds = exerciseIds;
	}
	/**
	 * Uses scores.length as the bound while reading exerciseIds, so the two arrays must be the
	 * same length.
	 */
	public ArrayList<Integer> getActiveIdList(){
		int i;
		ArrayList<Integer> result = new ArrayList<Integer>();
		for(i = 0; i < scores.length; i++){
			if(exerciseIds[i] >= 0){
				result.add(Integer.valueOf(exerciseIds[i]));
			}
		}
		return result;
	}
	/**
	 * The saved values are not scaled, so restoreSaved undoes the scaling.
	 */
	public void scaleAll(float f){
		// Multiplies every nutrient, the weight, each slot score and the base score by f, so
		// getTotal scales by f as well: a total of 50 with f 0.4 becomes 20.
		int i,j;
		// 对所有微量营养素进行缩放
		for(j = 0; j < detailNutrients.length; j++){
    		detailNutrients[j] = detailNutrients[j]*f;
		}
		// 对所有三大宏观营养素进行缩放
		for(j = 0; j < mainNutrients.length; j++){
    		mainNutrients[j] = mainNutrients[j]*f;
		}
		// 对重量进行缩放
		weight *= f;
		
		// 对运动分类的各个子项的分数进行缩放
		for(i = 0; i < exerciseIds.length; i++){
			scores[i] = scores[i] * f;
		}
		score = score * f;
		
	}
	/**
	 * Writes back everything copyFrom saved, including weight and base score; ids and phase are
	 * left untouched.
	 */
	public void restoreSaved(){
		int i;
		for(i = 0; i < detailNutrients.length; i++){
    		detailNutrients[i] = savedB[i];
		}
		for(i = 0; i < mainNutrients.length; i++){
    		mainNutrients[i] = savedA[i];
		}
		for(i = 0; i < exerciseIds.length; i++){
    		scores[i] = savedX[i];
		}
		score = savedScore;
		weight = savedWeight;
	}
	/**
	 * Counts the same slots that getActiveIdList returns.
	 */
	public int countActive(){
		int i;
		int count = 0;
		for(i = 0; i < exerciseIds.length; i++){
			if(exerciseIds[i] > -1){
				count++;
			}
		}
		return count;
	}
	/**
	 * Clears amounts, slots, count, tag, note and title and re-enables the entry; phase,
	 * startTime, label, special, listener and saved values are kept.
	 */
	public void reset(){
		int i;
		for(i = 0; i < mainNutrients.length; i++){
    		mainNutrients[i] = 0;
		}
		for(i = 0; i < detailNutrients.length; i++){
    		detailNutrients[i] = 0;
		}
		weight = 0;
		
		for(i = 0; i < exerciseIds.length; i++){
			exerciseIds[i] = -1;
			scores[i] = 0;
		}
		score = 0;
		count = 0;
		tag = "";
		enabled = true;
		note = "";
		title = "";
	}
	// 复制当前状态，并把复制品的当前数值记为其保存值
	public tiantian.eater.exercise.session.FoodItem duplicate(){
    	// Arrays are copied into new ones of length 4, 11 and 5, so scaling the copy leaves this
    	// entry alone, and copyFrom on itself seeds the copy's saved values. Phase is copied via
    	// setStage, while listener, title, note, label and special are not.
    	int i;
    	tiantian.eater.exercise.session.FoodItem item = new tiantian.eater.exercise.session.FoodItem();
    	item.setName(getName());
    	item.setCategory(getCategory());
    	item.setStage(getStage());
    	float []newa = new float[4];
    	for(i = 0; i < newa.length; i++){
    		newa[i] = getMainNutrients()[i];
    	}
    	item.remark = remark;
    	item.score = score;
    	float []newb = new float[11];
    	for(i = 0; i < newb.length; i++){
    		newb[i] = getDetailNutrients()[i];
    	}
    	item.setMainNutrients(newa);
    	item.setDetailNutrients(newb);
    	float []newx = new float[5];
    	int []newy = new int[5];
    	for(i = 0; i < newx.length; i++){
    		newx[i] = getScores()[i];
    		newy[i] = getExerciseIds()[i];
    	}
    	item.setWeight(getWeight());
    	item.setScores(newx);
    	item.setExerciseIds(newy);
    	item.copyFrom(item);
    	item.setStartTime(getStartTime());

    	item.count = count;
    	item.tag = tag;
    	item.paceMin = paceMin;
    	item.paceMax = paceMax;
    	item.paceLabel = paceLabel;
    	item.setEnabled(isEnabled());
		return item;
	}
	public int[] getStartTime() {
		return startTime;
	}
	/**
	 * Copies two values into the existing array, so the caller's array is not shared.
	 */
	public void setStartTime(int startTime[]) {
		this.startTime[0] = startTime[0];
		this.startTime[1] = startTime[1];
	}

	public int []getExerciseIds(){
		return this.exerciseIds;
	}
	public float []getScores(){
		return this.scores;
	}
	
	public int getStage() {
		return phase;
	}
	
	public void setStage(int i) {
		this.phase = i;
	}

	/**
	 * Rates fall into three tiers by time: 250 and up, 120 to below 250, and below 120. Each tier
	 * adds rate times time to mainNutrients[2] and nine times that to mainNutrients[0]. Time 100
	 * uses rate 0.03, adding 3 and 27, plus weight 4, detailNutrients[6] 22 and detailNutrients[7]
	 * 1.4.
	 */
	public void applyRunEffort(float time) {
		if(time >= 250){
    		mainNutrients[0] += time * 0.025f * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += time * 0.025f;
    		detailNutrients[6] += 0.3f * time;
    		detailNutrients[7] += 0.01f * time;
    	}else if(time < 250 && time >= 120){
    		mainNutrients[0] += 0.028f * time * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += 0.028f * time;
    		detailNutrients[6] += 0.28f * time;
    		detailNutrients[7] += 0.012f * time;
    	}else{
    		mainNutrients[0] += 0.03f * time * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += 0.03f * time;
    		detailNutrients[6] += 0.22f * time;
    		detailNutrients[7] += 0.014f * time;
    	}

	}

	/**
	 * Same three tiers, but weight gains 0.04 per unit only at 250 and up and 0.02 below. Time 200
	 * adds 2.6 to mainNutrients[2], 23.4 to mainNutrients[0], 4 to weight and 64 to
	 * detailNutrients[6].
	 */
	public void applyCycleEffort(float time) {

		if(time >= 250){
    		mainNutrients[0] += time * 0.01f * 9;
    		weight += 0.04f * time;
    		mainNutrients[2] += time * 0.01f;
    		detailNutrients[6] += 0.26f * time;
    		detailNutrients[7] += time * 0.01f;
    	}else if(time < 250 && time >= 120){
    		mainNutrients[0] += 0.013f * time * 9;
    		weight += 0.02f * time;
    		mainNutrients[2] += 0.013f * time;
    		detailNutrients[6] += 0.32f * time;
    		detailNutrients[7] += 0.012f * time;
    	}else{
    		mainNutrients[0] += time * 0.015f * 9;
    		weight += 0.02f * time;
    		mainNutrients[2] += time * 0.015f;
    		detailNutrients[6] += time * 0.35;
    		detailNutrients[7] += time * 0.015f;
    	}
	
	}

	/**
	 * Credits mainNutrients[3] instead of mainNutrients[2], adding four times that amount to
	 * mainNutrients[0]. Time 300 adds 3 and 12, with weight 12.
	 */
	public void applyWalkEffort(float time) {
    	if(time >= 250){
    		mainNutrients[0] += time * 0.01f * 4;
    		weight += time * 0.04f;
    		mainNutrients[3] += time * 0.01f;
    		detailNutrients[6] += 0.05f * time;
    		detailNutrients[7] += 0.006f * time;
    	}else if(time < 250 && time >= 120){
    		mainNutrients[0] += 0.02f * time * 4;
    		weight += time * 0.04f;
    		mainNutrients[3] += 0.02f * time;
    		detailNutrients[6] += 0.08f * time;
    		detailNutrients[7] += 0.011f * time;
    	}else{
    		mainNutrients[0] += 0.024f * time * 4;
    		weight += time * 0.04f;
    		mainNutrients[3] += 0.024f * time;
    		detailNutrients[6] += 0.12f * time;
    		detailNutrients[7] += 0.014f * time;
    	}

	}

	/**
	 * Follows the applyRunEffort pattern with higher rates below 250: time 150 adds 5.1 to
	 * mainNutrients[2] and 45.9 to mainNutrients[0].
	 */
	public void applyJumpEffort(float time) {

    	if(time >= 250){
    		mainNutrients[0] += time * 0.024f * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += time * 0.024f;
    		detailNutrients[6] += 0.4f * time;
    		detailNutrients[7] += 0.006f * time;
    	}else if(time < 250 && time >= 120){
    		mainNutrients[0] += 0.034f * time * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += 0.034f * time;
    		detailNutrients[6] += 0.52f * time;
    		detailNutrients[7] += 0.012f * time;
    	}else{
    		mainNutrients[0] += 0.038f * time * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += 0.038f * time;
    		detailNutrients[6] += 0.56f * time;
    		detailNutrients[7] += 0.015f * time;
    	}
	}

	/**
	 * Credits both mainNutrients[2] and mainNutrients[3]; mainNutrients[0] gets nine times the
	 * first plus four times the second. Time 100 gives 3.6 and 2.4, so mainNutrients[0] gains 32.4
	 * plus 9.6, or 42.
	 */
	public void applyMixedEffort(float time) {

    	if(time >= 250){
    		mainNutrients[0] += time * 0.024f * 9 + time * 0.015f * 4;
    		weight += time * 0.04f;
    		mainNutrients[2] += time * 0.024f;
    		mainNutrients[3] += time * 0.015f;
    		detailNutrients[6] += 0.31f * time;
    		detailNutrients[7] += 0.006f * time;
    	}else if(time < 250 && time >= 120){
    		mainNutrients[0] += 0.031f * time * 9 + time * 0.02f * 4;
    		weight += time * 0.04f;
    		mainNutrients[2] += 0.031f * time;
    		mainNutrients[3] += 0.02f * time;
    		detailNutrients[6] += 0.38f * time;
    		detailNutrients[7] += 0.012f * time;
    	}else{
    		mainNutrients[0] += 0.036f * time * 9 + time * 0.024f * 4;
    		weight += time * 0.04f;
    		mainNutrients[2] += 0.036f * time;
    		mainNutrients[3] += time * 0.024f;
    		detailNutrients[6] += 0.42f * time;
    		detailNutrients[7] += time * 0.015f;
    	}
	
	}

	/**
	 * Run-style credit with the highest rates: time 250 falls in the top tier, adding 8.25 to
	 * mainNutrients[2] and 74.25 to mainNutrients[0].
	 */
	public void applySwimEffort(float time) {

    	if(time >= 250){
    		mainNutrients[0] += time * 0.033f * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += time * 0.033f;
    		detailNutrients[6] += 0.34f * time;
    		detailNutrients[7] += 0.01f * time;
    	}else if(time < 250 && time >= 120){
    		mainNutrients[0] += 0.037f * time * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += 0.037f * time;
    		detailNutrients[6] += 0.36f * time;
    		detailNutrients[7] += 0.015f * time;
    	}else{
    		mainNutrients[0] += time * 0.04f * 9;
    		weight += time * 0.04f;
    		mainNutrients[2] += time * 0.04f;
    		detailNutrients[6] += 0.36f * time;
    		detailNutrients[7] += 0.016f * time;
    	}
	}

}

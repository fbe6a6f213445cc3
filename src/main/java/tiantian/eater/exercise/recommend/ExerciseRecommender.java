/*
 * Builds lists of exercise names to suggest. pickByTime asks DatabaseRecommender for items
 * matching the current hour, merges in its static recommended list, and drops items that are
 * unsuitable or whose kind is already in FoodRecorder.pending. loadTopCandidates asks by
 * DietAdvisor group instead and keeps at most three. buildFullList chains both and pads from
 * exerciseNames toward six entries, while getRecommendations retries pickByTime once when it
 * yields fewer than two. Every method returns the items' category strings, or null when nothing is
 * left.
 */
package tiantian.eater.exercise.recommend;

import android.content.Context;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.Random;

import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.nutrition2.DietAdvisor;

public class ExerciseRecommender {
	
	/**
	 * Fallback names used by buildFullList; its random branch draws nextInt(6), so this array must
	 * keep at least six entries.
	 */
	public static String []exerciseNames = {"走路（快速）","慢跑","跑步（轻快）","仰卧起做","游泳（轻快）","跳绳"};
	public static String []exerciseUnits = {"分钟","分钟","分钟","个","分钟","分钟"};
	public String []getRecommendations(Context context){

		String[] result = pickByTime(context);
		// A null or single-entry result triggers exactly one more call, and that second result is
		// returned even if it is also short.
		if(result == null || result.length <= 1){
			// 结果太少时再取一次
			result = pickByTime(context);
		}
		return result;
	}

	public String [] pickByTime(Context context){
		int i, j;
		DatabaseRecommender recommender = new DatabaseRecommender(context);

		Time time = new Time();
		time.setToNow();

		// time.hour is the local hour, 0 to 23, taken from setToNow.
		ArrayList<FoodItem> recommendList = recommender.recommend(time.hour);
		// Up to three attempts: each re-queries only when the list is empty, appends the static
		// DatabaseRecommender.recommended entries, filters them, and stops at the first non-empty
		// result.
		for(j = 0; j < 3; j++){
			if(recommendList.size() == 0){
				recommendList = recommender.recommend(time.hour);
			}
			if(DatabaseRecommender.recommended != null && DatabaseRecommender.recommended.size() > 0){
				for(int k = 0; k < DatabaseRecommender.recommended.size(); k++){
					FoodItem singleItem = new FoodItem();
					singleItem.setCategory(DatabaseRecommender.recommended.get(k).getCategory());
					singleItem.setClassfyId(DatabaseRecommender.recommended.get(k).getKind());
					singleItem.setScore(DatabaseRecommender.recommended.get(k).getTotal());
					singleItem.setMainNutrients(DatabaseRecommender.recommended.get(k).getMainNutrients());
					recommendList.add(singleItem);
				}
			}
			// Removing from the end keeps the indices of items not yet visited valid.
			for(i = recommendList.size() - 1; i >= 0; i--){
				if(!recommendList.get(i).isSuitable(context)){
					recommendList.remove(i);
				}
			}
			if(recommendList.size() > 0){
				break;
			}
			
		}
		if(recommendList == null || recommendList.size() < 0){
			return null;
		}
		// 去掉待记录列表中已有的同类项目
		for(i = 0; i < FoodRecorder.pending.size(); i++){
			// The inner loop runs backwards so a removal does not skip the next item; every entry
			// sharing a kind with any pending record is dropped.
			for(j = recommendList.size() - 1; j >= 0; j--){
				if(recommendList.get(j).getKind() == FoodRecorder.pending.get(i).getKind()){
					recommendList.remove(j);
				}
			}
		}
		
		int length = recommendList.size();
		if(length > 0){
			String []recommendations = new String[length];
			for(i = 0; i < recommendList.size(); i++){
				recommendations[i] = recommendList.get(i).getCategory();
			}
			return recommendations;
		}
		return null;
	}
	public String []loadTopCandidates(Context context){
		// A main group index takes priority; otherwise a side group index is shifted by 4, so side
		// group 1 becomes 5, and -1 stays -1 when neither is set.
		int recommendItemId = DietAdvisor.extraGroupIndex;
		int groupIndex = DietAdvisor.mainGroupIndex;
		if(groupIndex == -1){
			groupIndex = DietAdvisor.sideGroupIndex;
			if(groupIndex != -1){
				groupIndex += 4;
			}
		}
		ArrayList<FoodItem> recommendList = 
				new DatabaseRecommender(context).recommendByClassfy(recommendItemId, groupIndex);
		if(recommendList == null){
			return null;
		}
		int i;
		for(i = recommendList.size() - 1; i >= 0; i--){
			if(!recommendList.get(i).isSuitable(context)){
				recommendList.remove(i);
			}
		}
		if(recommendList == null || recommendList.size() == 0){
			return null;
		}
		// Keeps only the first three by repeatedly removing index 3, so the order returned by
		// recommendByClassfy decides which survive.
		while(recommendList.size() > 3){
			if(recommendList.size() > 3){
				recommendList.remove(3);
			}
		}
		String []recmomendations = new String[recommendList.size()];
		for(i = 0; i < recommendList.size(); i++){
			recmomendations[i] = recommendList.get(i).getCategory();
		}
		return recmomendations;
	
	}
	public String []buildFullList(Context context){
		String []list1 = pickByTime(context);
		ArrayList<String> fullList = new ArrayList<String>();
		int i;
		if(list1 != null){
			for(i = 0; i < list1.length; i++){
				fullList.add(list1[i]);
			}
		}
		// Only the first two entries of loadTopCandidates are considered, and only those not
		// already listed.
		if(fullList.size() < 6){
			// 不够的话，再取一轮推荐（没考虑时间因素的）
			String []list2 = loadTopCandidates(context);
			if(list2 != null){
				for(i = 0; i < 2; i++){
					if(i < list2.length){
						if(!fullList.contains(list2[i])){
							fullList.add(list2[i]);
						}
					}
				}
			}
		}
		if(fullList.size() < 6){
			// 还是不够的话，最后再取默认项（时间信息等都不考虑）
			if(fullList.size() > 3){
				// 随机取默认运动补足
				int num = 0;
				Random random = new Random();
				// With four or five entries, up to six random draws from exerciseNames are
				// appended until six exist; draws are not checked against the list, so a name can
				// repeat.
				for(i = 0; i < exerciseNames.length; i++){
					if(fullList.size() >= 6){
						break;
					}
					num = random.nextInt(6);
					fullList.add(exerciseNames[num]);
				}
			}else{
				// 按顺序取默认运动补足
				for(i = 0; i < exerciseNames.length; i++){
					if(fullList.size() >= 6){
						break;
					}
					// With zero to three entries, names are appended in order: two entries get
					// names 0 to 3 added, and an empty list takes all six, reaching exactly six.
					fullList.add(exerciseNames[i]);
				}
			}
		}

		// A list already longer than six from pickByTime is returned at full length, since no step
		// trims it.
		String []fullcommendations = new String[fullList.size()];
		for(i = 0; i < fullList.size(); i++){
			fullcommendations[i] = fullList.get(i);
		}
		return fullcommendations;
	
	}

}

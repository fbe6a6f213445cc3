/*
 * Builds a meal recommendation by choosing among food categories 0 to 8 and picking random dishes
 * for them from the foodnews and classfyrecord tables. fill is the entry point used by
 * RecommendBase.recommend. It first runs filterFoods to drop categories, then for each kept
 * category tries hasRecordForType, falling back to addRandomFood and then addFoodByClassfy. Picked
 * dishes go into the inherited items list, and recorded picks go into the static recommended list,
 * which hasRecordForType reads to avoid repeats. recommendByClassfy instead fills items from a
 * nutrient-sorted query and hands the list to FullRecommender.
 */
package tiantian.eater.exercise.recommend;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import tiantian.eater.base.database.EncryptedDbHelper;
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.NutrientNames;
import tiantian.eater.nutrition2.DietAdvisor;
import tiantian.eater.nutrition2.NutritionCalculator;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.ExerciseState;

public class DatabaseRecommender extends RecommendBase {

	public DatabaseRecommender(Context context) {
		super(context);
	}

	//去掉不满足条件的分类
	private void removeInvalid(int[] index, int context) {

		for (int m = 0; m < index.length; m++) {

			if (!NutritionCalculator.isAboveThreshold(index[m], 
					this.context, context)) {
				index[m] = -1;
			}
		}

	}

	//筛选出本次需要推荐的分类
	private int[] filterFoods(int context) {

		// Slot m holds m until dropped to -1, so while index[4] is kept, comparing with index[4]
		// is the same as comparing with 4.
		int[] index = {0, 1, 2, 3, 4, 5, 6, 7, 8};

		removeInvalid(index, context);

		for (int m = 0; m < index.length; m++) {
			
			//去掉与pending中相同的分类
			if(index[m] != -1 && 
				FoodRecorder.pending != null && FoodRecorder.pending.size() > 0){
			for(int k=0;k<FoodRecorder.pending.size();k++){
				if(FoodRecorder.pending.get(k).getKind() == index[m]){
					index[m] = -1;
					break;
				}
			}}
		}
		
		// main is 0, 1 or 2 and decides which of categories 1 and 2 survives and which pruning
		// branch runs below.
		int main = randomIndex(3);

		// At most one of categories 1 and 2 is kept: with main 1, category 1 wins if valid,
		// otherwise category 2 wins if valid; if the winner was already dropped the other stays.
		if (main == 1) {
			if (index[1] != -1) {
				index[2] = -1;
			}
		} else {
			if (index[2] != -1) {
				index[1] = -1;
			}
		}

		// With main 1 category 7 goes; otherwise 8 goes, and 5 goes too when 6 and 7 are both
		// kept.
		if (main == 1) {
			index[7] = -1;

		} else {
			if(index[6] > -1 &&  index[7] > -1){
				index[5] = -1;
			}
			index[8] = -1;
		}
		//有效的分类数
		int size = 0;
		for (int m = 0; m < index.length; m++) {
			// Only entries above 0 are counted, so a kept category 0 does not raise size.
			if (index[m] > 0) size++;
		}

		// More than five kept: one of each pair 3/4 and 6/7 is dropped, sparing the one
		// DietAdvisor.extraGroupIndex names; with main 1 the int context chooses, above 10
		// dropping 7.
		if (size > 5) {
			if (main == 1) {
				if (index[4] != -1) {
					if(DietAdvisor.extraGroupIndex != 3){
						index[3] = -1;
					}
				}
				if(context > 10){
					if (index[6] != -1) {
						if(DietAdvisor.extraGroupIndex != 7)
							index[7] = -1;
					}
				} else {
					if (index[7] != -1) {
						if(DietAdvisor.extraGroupIndex != 6)
							index[6] = -1;
					}
				}
			} else {

				if (index[3] != -1) {
					if(DietAdvisor.extraGroupIndex != 4)
						index[4] = -1;
				}

				if (index[7] != -1) {
					if(DietAdvisor.extraGroupIndex != 6)
						index[6] = -1;
				}
			}

			int size2 = 0;

			for (int m = 0; m < index.length; m++) {
				if (index[m] > 0) size2++;
			}
			// Four or fewer is enough; otherwise one more of 3, 4 or 5 is dropped, tried in the
			// order shown, skipping the one extraGroupIndex names.
			if(size2 <= 4) return index;
			//仍然过多时再去掉一个分类
			if (main != 1) {
				if (index[5] != -1 && DietAdvisor.extraGroupIndex != 5) {
					index[5] = -1;
				} else if (index[4] != -1 && DietAdvisor.extraGroupIndex != index[4]) {
					index[4] = -1;
				} else if (index[3] != -1 && DietAdvisor.extraGroupIndex != index[3]) {
					index[3] = -1;
				}
			} else {
				if (index[4] != -1 && DietAdvisor.extraGroupIndex != index[4]) {
					index[4] = -1;
				} else if (index[5] != -1 && DietAdvisor.extraGroupIndex != index[5]) {
					index[5] = -1;
				} else if (index[3] != -1 && DietAdvisor.extraGroupIndex != index[3]) {
					index[3] = -1;
				}
			}

		} else {
			// Exactly five kept: drops one of a pair 1/2 or 6/7 when both appear, otherwise caps
			// categories at main+3, so with main 0 every kept category above 3 becomes -1.
			if (size > 4) {

				int found0 = 0;
				int found1 = 0;
				for (int k = 0; k < index.length; k++) {
					if (index[k] == 1) found0 = 1;
				}
				for (int k = 0; k < index.length; k++) {
					if (index[k] == 2) found1 = 1;
				}

				boolean hasBothFirstPair = found0 != 0 && found1 != 0;

				found0 = 0;
				found1 = 0;

				for (int k = 0; k < index.length; k++) {
					if (index[k] == 6) found0 = 1;
				}
				for (int k = 0; k < index.length; k++) {
					if (index[k] == 7) found1 = 1;
				}

				boolean hasBothSecondPair = found0 != 0 && found1 != 0;

				//只去掉第一个满足条件的分类
				boolean removed = false;

				for (int m = 0; m < index.length; m++) {
					
					// The first-pair check runs on every entry, but after any removal the 6/7 and
					// range checks stop for the remaining entries.
					if (main == 1 && index[m] == 1 && hasBothFirstPair) {
						index[m] = -1;
						removed = true;
					} else if (main != 1 && index[m] == 2 
							&& hasBothFirstPair) {
						index[m] = -1;
						removed = true;
					}
					
					if(!removed){
					
					if(context>10 && index[m] == 7 && hasBothSecondPair){
						index[m] = -1;
						removed = true;
					} else if(context<=10 && index[m] == 6 && hasBothSecondPair){
						index[m] = -1;
						removed = true;
					}
					
					if(!removed){//不能超过比较的区间
						if(index[m]>(main+3)) index[m] = -1;
					}}
				}
			}
		}

		return index;
	}

	//随机获取一个食物。
	public FoodItem pickRandomFood() {

		// Picks one random row with classfys '1' and classfy other than '5'; the cursor must be
		// non-empty because randomIndex needs a positive bound.
		Cursor mCursor = EncryptedDbHelper.getInstance(context.getApplicationContext()).query("select * from foodnews where classfys = '1' and classfy !='5' ");
		
		int index = randomIndex(mCursor.getCount());
		
		FoodItem tem =  new FoodItem();
		tem.load(mCursor, index);
		if (mCursor != null)
			mCursor.close();
		return tem;
	}

	//随机获取某个分类的食物，并按values缩放
	public FoodItem pickFoodByClassfy(int classfy,float values) {

		Cursor mCursor = EncryptedDbHelper.getInstance(context.getApplicationContext()).query(
				"select * from foodnews where classfy = " + classfy + " and classfys like '%"+0+"%' ");
		
		int index = randomIndex(mCursor.getCount());
		
		FoodItem item =  new FoodItem();
		item.load(mCursor, index);
		item.setClassfyId(classfy);
		// Scales the dish so its first main nutrient equals values; for example, values 300
		// against a stored 150 multiplies every amount by 2.
		item.multiplyAll(values/item.getMainNutrients()[0]);

		if (mCursor != null)
			mCursor.close();
		return item;
	}
	
	
	/**
	 * Fewer than 4 classfyrecord rows gives false. Otherwise a random row among the first 12 by
	 * count is taken, and positions with index % 3 == 2 give false. A name already in recommended
	 * gets one re-roll and gives false if it still repeats. On success the name is stored in
	 * recommended with parent as the first id and score 100, and true makes fill skip
	 * addRandomFood.
	 */
	public boolean hasRecordForType(int parent,int classfys){
		boolean result = false;
		Cursor mCursor =  new FoodDbHelper(
				context).query(" select * from classfyrecord where types="+classfys+" and mainclassfy="+parent+" order by count desc ");

		if(mCursor != null && mCursor.getCount() > 0){
			int count = mCursor.getCount();
			if(count< 4){
				result = false;
				return result;
			}
			if(count > 12) count = 12;
				
			int index = randomIndex(count);
			mCursor.moveToPosition(index);
			if(index % 3 != 2){
			
			ExerciseState tem = new ExerciseState();

			for (int m = 0; m < recommended.size(); m++) {
				if (recommended.get(m).getCategory().equals(
						mCursor.getString(0))) {
					index = randomIndex(count);
					mCursor.moveToPosition(index);
					break;
				}
			}

			for (int m = 0; m < recommended.size(); m++) {
				if (recommended.get(m).getCategory().equals(
						mCursor.getString(0))) {
					result = false;
					return result;
				}
			}

			tem.setCategory(mCursor.getString(0));
			tem.setExerciseIds(new int[] { parent, 0, 0, 0, 0 });
			tem.setScores(new float[] { 100f, 0, 0, 0f, 0 });
			recommended.add(tem);
			
			if (mCursor != null)
				mCursor.close();
			result = true;
			}else {
				if (mCursor != null)
					mCursor.close();
				result = false;
			}
			
		}
		return result;
	}
	
		
	@Override
	public void fill(int context) {

		int[] index = filterFoods(context);

		int classfys = 0;
		// Maps the int context to the classfyrecord types value: up to 10 gives 0, 11 to 15 gives
		// 1 and above 15 gives 2; for example, 12 gives 1.
		if (context <= 10) {
			classfys = 0;
		} else if (context <= 15 && context > 10) {
			classfys = 1;
		} else if (context > 15) {
			classfys = 2;
		}
		for (int m = 0; m < index.length; m++) {
			
			if (index[m] != -1) {
				//检查pending是否有对应的食物分类。如果有就直接continue。
				if(FoodRecorder.pending != null && FoodRecorder.pending.size() > 0){
					boolean find = false;
				for(int k=0;k<FoodRecorder.pending.size();k++){
					if(FoodRecorder.pending.get(k).getKind() == m){
						find = true;
						break;
					}
				}
				if(find) continue;
				}
				
				// A recorded dish is preferred; a random foodnews dish is added only when
				// hasRecordForType returns false.
				if (!hasRecordForType(index[m], classfys))
					addRandomFood(index[m]);
			}

		}

	}

	//按指定营养成分降序查询食材，随机选取若干个
	public void loadFoodsSorted(int classfy, int sortIndex) {
		
		// Adds up to five distinct random dishes with positive protain and fat. A classfy of -1
		// allows any category; a sortIndex of -1 means no ordering, otherwise rows are sorted
		// highest first by the column named in NutrientNames.nutrientNamesNoWater.
		EncryptedDbHelper helper = EncryptedDbHelper.getInstance(context.getApplicationContext());
		
		String end = "";
		if (sortIndex != -1) {
			end += " order by "
					+ NutrientNames.nutrientNamesNoWater[sortIndex]
							+ " desc ";
		} 

		Cursor mCursor;
		
		mCursor = helper
				.query("  select * from foodnews where protain>0 and fat>0  and classfys >-1 "
						+ (classfy != -1 ? " and classfy=" + classfy : "")
						+ end);

		
		if (mCursor.getCount() == 0) return;
		
		int index = 0;
		for (int m = 0; m < 5; m++) {

			int count = mCursor.getCount();
			// The first pick comes from the top 28 rows. A repeated name gets one re-roll over the
			// whole cursor, and a name that still repeats adds nothing, so fewer than five dishes
			// may result.
			if(count >28) count = 28;
			index = randomIndex(count);
			mCursor.moveToPosition(index);
			
			//如果已经存在，则换一个位置的
			for (int k = 0; k < items.size(); k++) {
				if (items.get(k).getCategory()
						.equals(mCursor.getString(0))) {
					index = randomIndex(mCursor
							.getCount());
					break;
				}
			}
			
			// The re-rolled index has not been applied yet, so the cursor must move before the
			// name is read again.
			mCursor.moveToPosition(index);//重新定位
			//查询推荐的菜式清单中是否有当前food名字，如果有就不再添加
			boolean added = false;
			for (int k = 0; k < items.size(); k++) {
				if (items.get(k).getCategory()
						.equals(mCursor.getString(0))) {
					added = true;
					break;
				}
			}
			if (!added) {
				FoodItem mItem = new FoodItem();
				
				mItem.load(mCursor, index);
				items.add(mItem);
			}
		}
		if (mCursor != null)
			mCursor.close();
	}
	
	public ArrayList<FoodItem> recommendByClassfy(int classfy, int sortIndex) {

		if (items != null) {
			items.clear();
		}

		recommendFromFoods(classfy, sortIndex);

		return items;
	}
	
	public void addRandomFood(int classfy) {

		// count runs from 0 to 9: 8 or 9 (two in ten) requires often >= 3, 4 to 7 requires often
		// >= 2, and 0 to 3 adds no limit.
		int count = randomIndex(10);//0  10

		Cursor mCursor =null;
		
		EncryptedDbHelper helper = EncryptedDbHelper.getInstance(context.getApplicationContext());
		
		String other = "";
		
		if(count>= 8) {
			
			other = "and often >= 3 ";
		} else if(count >= 4) {
			other = "and often >= 2 ";
		} else if(count < 5){//所有菜式都可以考虑
		
			other = "";
		}

		mCursor = helper
				.query("select * from foodnews where classfy = "+classfy+" and classfys >-1 "+other);
		
		if(mCursor != null && mCursor.getCount() != 0){
			addItem(mCursor, randomIndex(mCursor.getCount()));
			if (mCursor != null)
				mCursor.close();
		} else {//没有找到内容时，不限条件再查找该分类
			
			// No row met the often limit, so any dish of the category is tried; if there is none,
			// nothing is added.
			addFoodByClassfy(classfy);

		}
	}
	
	public void recommendFromFoods(int classfy, int sortIndex) {

		loadFoodsSorted(classfy, sortIndex);
		FullRecommender planner = new FullRecommender(context, items);
		planner.fillSlots(0, 0);
	}
	//插入一款某个分类的食材
	public boolean addFoodByClassfy(int classfy) {

		Cursor mCursor = EncryptedDbHelper.getInstance(context.getApplicationContext()).query("select * from foodnews where classfy = "+classfy+" and classfys >-1 ");
		
		if(mCursor != null && mCursor.getCount() != 0){
			int index = 0;
			index = randomIndex(mCursor.getCount());
			addItem(mCursor, index);
			if(mCursor != null)	mCursor.close();
			return true;
		} else {
			return false;
		}
	}

}

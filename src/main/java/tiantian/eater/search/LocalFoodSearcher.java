/*
 * Matches a session food item against rows of the local eatnews table and copies the matched row's
 * nutrition into it. matches either loads the row whose id equals kind, or scans rows in _id order
 * and stops at the first whose name fits. containsFood runs the same name test only to answer yes
 * or no. fillFood turns the chosen row into a recommend FoodItem, scales it toward the meal target
 * for its kind, passes it to the session item through accumulateItems and then notifies the item's
 * listener.
 */
package tiantian.eater.search;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionCalculator;

/**
 *	本地查找匹配
 */
public class LocalFoodSearcher implements FoodFilter{
	/**
	 * Row layout as read here: column 0 is the name, 2 to 5 the four main nutrients, 6 the weight,
	 * 7 to 17 the detail nutrients, 19 the class id and 20 the score. Array sizes are copied from
	 * the session item so both keep the same length. top is true only on the lookup by id, where
	 * the session item also takes the row's name.
	 */
	public void fillFood(FoodItem item, Context context,int meat,Cursor cursor,boolean top){
		tiantian.eater.exercise.recommend.FoodItem foodItem = new tiantian.eater.exercise.recommend.FoodItem();
		foodItem.reset();
		float mainNutrients[] = new float[item.getMainNutrients().length];
		float detailNutrients[] = new float[item.getDetailNutrients().length];
		float weight = 0;
		for(int k = 0;k < cursor.getColumnCount();++k){
			if(k<4){
				mainNutrients[k] = cursor.getFloat(k+2);
			}else if(k==4){
				weight = cursor.getFloat(k+2);
			}else if(k<16){
				detailNutrients[k-5] = cursor.getFloat(k+2);
			}
		}
		foodItem.setMainNutrients(mainNutrients);
		foodItem.setDetailNutrients(detailNutrients);
		foodItem.setWeight(weight);
		foodItem.setName(cursor.getString(0));
		//保存营养评分和类别
		foodItem.setScore(cursor.getFloat(20));
		if(AppUtils.debugMode) Log.d("ygn", "before_eat_foodname_"+foodItem.getName()+"_weight_"+foodItem.getTotal()+"_main_"+foodItem.getMainNutrients()[0]+","+foodItem.getMainNutrients()[1]+","+foodItem.getMainNutrients()[2]+","+foodItem.getMainNutrients()[3]);
		if(top){
			item.setName(cursor.getString(0));
		}
		foodItem.setClassfyId(cursor.getInt(19));
		//计算每餐最终的营养比例
		float pesent = NutritionCalculator.normalizedRatio(foodItem.getSumMacros()/foodItem.getTotal(), foodItem.getKind());
		// A negative kind skips all scaling: the item is passed on with its row weight and
		// onReject still fires.
		if(foodItem.getKind()>-1){
			//需要的值
			float left = MealTargets.computeTargets(context, meat)[foodItem.getKind()] * pesent;
			float need = MealTargets.scaledMinimums[foodItem.getKind()]*pesent;
			// Both sides are multiplied by the same ratio, so for a positive ratio this compares
			// the target with the per-kind minimum. When the minimum is larger it wins, and
			// onSkip fires instead of onReject.
			if(left<need){
				// Only setWeight2 depends on this test; scaleNoRate on the next line always runs,
				// scaling to need.
				if(pesent<0.7)
				foodItem.setWeight2(foodItem.getTotal()-need);
				foodItem.scaleNoRate(need);
				
				foodItem.adjustByRatio(pesent);
				final ArrayList<tiantian.eater.exercise.recommend.FoodItem> foodItems = new ArrayList<tiantian.eater.exercise.recommend.FoodItem>();
				foodItems.add(foodItem);
				item.accumulateItems(foodItems, context);
				if(AppUtils.debugMode) Log.d("ygn", "before_eat_final_weight_limited"+foodItem.getTotal()+"left_"+left+"need_"+need+"pesent"+pesent+"__lessweight"+foodItem.weight2);
				if(item.listener !=null) item.listener.onSkip();
				return ;
			}
			// Same pattern with the target: the shortfall is recorded only for ratios under 0.7,
			// while scaling to left always happens.
			if(pesent<0.7)
			foodItem.setWeight2(foodItem.getTotal()-left );
			foodItem.scaleNoRate(left);
			
			if(AppUtils.debugMode) Log.d("ygn", "before_eat_final_weight_left_"+left+"need_"+"pesent"+pesent+"_lessweight_"+foodItem.weight2);
			//补偿一下
			foodItem.adjustByRatio(pesent);
		}
		
		// Reached after scaling to the target and for negative kinds; the early return above keeps
		// the item from being added twice.
		final ArrayList<tiantian.eater.exercise.recommend.FoodItem> foodItems = new ArrayList<tiantian.eater.exercise.recommend.FoodItem>();
		foodItems.add(foodItem);
		item.accumulateItems(foodItems, context);
		if(item.listener !=null) item.listener.onReject();
	}
	/**
	 * 是否包含食物
	 */
	public boolean containsFood(Context context,String foodString){
		// Scans every row and returns true at the first match, closing the cursor first; a null or
		// empty cursor gives false.
		FoodDbHelper db = new FoodDbHelper(context);
		Cursor cursor = db.query(" select * from eatnews ");
		if(cursor==null||cursor.getCount()==0){
			return false;
		}
		int count = cursor.getCount();
		boolean finded = false;
		for(int i = 0;i < count;++i){
			cursor.moveToPosition(i);
			final String cursorname = cursor.getString(0);
			final String alias = cursor.getString(24);
			String details[] = null;
			// Tests run in order: exact name, then each alias split on the full-width comma, then
			// the qualifier form below only if neither matched.
			if(cursorname.equals(foodString)){
				finded = true;
			}else if(alias!=null&&!alias.equals("")){
				finded = false;
				details = alias.split("，");
				for(int z = 0;z < details.length;++z){
					if(details[z].equals(foodString)){
						finded = true;
						break;
					}
				}
			}
			
			// Qualifier form: for a row named 豆腐（炸）, the query 豆腐 matches the base directly, and
			// 炸豆腐 also matches because removing the qualifier 炸 leaves the base. Removing a
			// qualifier may instead leave one of the row's aliases.
			if(!finded&&cursorname.contains("（")){
				//精确匹配:去掉括号
				final String foodname = cursorname.replace("）", "");
				final String foodst[]= foodname.split("（");
				final String forefood = foodst[0];
				final String details2[] = foodst[1].split("，");
				if(forefood.equals(foodString))finded = true;
				for(int z = 0;z < details2.length && !finded;++z){
					//确定哪一个相等
					if(foodString.contains(details2[z])){
						final String maybedetail = foodString.replace(details2[z], "");
						if(forefood.equals(maybedetail)){
							finded = true;
							break;
						}
						// details is null when the row has no alias, so the alias check after
						// removing a qualifier is then skipped.
						if(details!=null)
						for(int j = 0;j < details.length;++j){
							if(details[j].equals(maybedetail)){
								finded = true;
								break;
							}
						}
					}
				}
			}
			if(finded){
				if(cursor!=null)
					cursor.close();
				return true;
			}
		}
		if(cursor!=null)
			cursor.close();
		return false;
	}
	@Override
	public boolean matches(FoodItem item, Context context,int meat, int kind) {
		final FoodDbHelper foodDb = new FoodDbHelper(context);
		// Marks the item as in the local phase before any lookup; NetFoodSearcher sets stateRun
		// instead.
		item.phase = item.stateWarm;
		if(AppUtils.debugMode) Log.d("ygn", "base_search"+item.getName()+" start"+kind);
		item.getName();
		final Cursor cursor;
		// A non-negative kind is used as a row id: that row is filled with top set, and true is
		// returned even when no row has that id.
		if(kind>=0){
			cursor = foodDb.queryById("eatnews", ""+kind);
				if(cursor!=null&&cursor.getCount()>0){
					cursor.moveToFirst();
					fillFood(item, context,meat, cursor, true);
				}
				if(cursor!=null)
					cursor.close();
			return true;
		}else{
			cursor = foodDb.query(" select * from eatnews order by _id asc");
		}
		// An empty table returns false without resetting the item, unlike the no-match path at the
		// end.
		if(cursor==null||cursor.getCount()==0){
			return false;
		}
		int count = cursor.getCount();
		boolean finded = false;
		for(int i = 0;i < count;++i){
			cursor.moveToPosition(i);
			// Reset per row, so the flag after the loop reflects only the row that stopped it.
			finded = false;
			final String foodString = item.getName();
			final String cursorname = cursor.getString(0);
			final String alias = cursor.getString(24);
			String details[] = null;
			if(cursorname.equals(foodString)){
				finded = true;
			}else if(alias!=null&&!alias.equals("")){
				details = alias.split("，");
				for(int z = 0;z < details.length;++z){
					if(details[z].equals(item.getName())){
						finded = true;
						break;
					}
				}
			}

			if(!finded&&cursorname.contains("（")){
				//精确匹配:去掉括号
				final String foodname = cursorname.replace("）", "");
				final String foodst[]= foodname.split("（");
				final String forefood = foodst[0];
				final String details2[] = foodst[1].split("，");
				if(forefood.equals(foodString))finded = true;
				for(int z = 0;z < details2.length && !finded;++z){
					//确定哪一个相等
					if(foodString.contains(details2[z])){
						final String maybedetail = foodString.replace(details2[z], "");
						if(forefood.equals(maybedetail)){
							finded = true;
							break;
						}
						if(details!=null)
						for(int j = 0;j < details.length;++j){
							if(details[j].equals(maybedetail)){
								finded = true;
								break;
							}
						}
					}
				}
			}
			if(finded){
				// Only the first matching row in _id order is used.
				fillFood(item, context,meat, cursor, false);
				break;
			}
		}
		if(finded){
			if(cursor!=null)
			cursor.close();
			return true;
		}
		
		if(cursor!=null)
			cursor.close();
		item.reset();
		return false;
	}	
}

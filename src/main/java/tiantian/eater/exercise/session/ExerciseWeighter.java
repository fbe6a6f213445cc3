/*
 * Shrinks exercise items that share a kind. For each kind held by two or more items, it splits a
 * weight of 1.2 evenly among them and scales each item by its share through scaleAll. Items whose
 * total does not exceed MealTargets.scaledMinimums for their kind are skipped.
 */
package tiantian.eater.exercise.session;

import java.util.ArrayList;

import tiantian.eater.nutrition2.MealTargets;

public class ExerciseWeighter {
	ArrayList<FoodItem> items;
	
	public ExerciseWeighter(ArrayList<FoodItem> items){
		this.items = items;
	}
	public void refresh(){
		applyOverlapWeights();
	}
	public void applyOverlapWeights(){
		int i;
		// Kinds must be 0 to 8 to index this array, and items with a negative kind are not
		// counted.
		int numOfItemsInCategory[] = new int[9];
		for(i = 0; i < items.size(); i++){
			if(items.get(i).getKind() >= 0){
				numOfItemsInCategory[items.get(i).getKind()]++;
			}
		}
		
		float weight[] = new float[items.size()];
		for(i = 0; i < items.size(); i++){
			weight[i] = 0;
		}
		for(i = 0; i < items.size(); i++){
			// 遍历所有运动项
			if(items.get(i).getKind() >= 0 && numOfItemsInCategory[items.get(i).getKind()] >= 2){
				// 如果同类运动项目不止一个，则按同类运动数目分摊权重1.2
				weight[i] = 1.2f / numOfItemsInCategory[items.get(i).getKind()];
			}
		}
		for(i = 0; i < items.size(); i++){
			// Single or kindless items keep weight 0 and fail the first test, so scaledMinimums is
			// never indexed with -1. Three items of one kind get 0.4 each.
			if(weight[i] > 0.1f && 
					items.get(i).getTotal() > MealTargets.scaledMinimums[items.get(i).getKind()]){
				items.get(i).scaleAll(weight[i]);
			}
		}
	}
}

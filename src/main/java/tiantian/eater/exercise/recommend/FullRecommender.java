/*
 * Runs the DishPlanner steps in a fixed order: start, side pairing, main-course adjustment with
 * ill, cooking style, merging linked dishes, then naming.
 */
package tiantian.eater.exercise.recommend;

import android.content.Context;

import java.util.ArrayList;

public class FullRecommender extends DishPlanner {
	
	public FullRecommender(Context context, ArrayList<FoodItem> items) {

		super(context, items);
	}

	@Override
	public void fillSlots(int ill, int count) {

		onBuildStart();
		pairSides();
		adjustMainCourse(ill);
		applyCookingStyle();
		mergeLinkedDishes();
		finalizeDishNames();
	}

}

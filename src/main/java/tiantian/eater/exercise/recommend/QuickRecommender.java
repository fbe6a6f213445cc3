/*
 * Runs the same DishPlanner steps as FullRecommender, grouped into recommendSteps and finishStep.
 * When the default_ill_check resource is true, applyUserStyle runs before them and
 * applyStyleLabels runs just before merging linked dishes.
 */
package tiantian.eater.exercise.recommend;

import android.content.Context;

import java.util.ArrayList;

import tiantian.eater.R;

public class QuickRecommender extends DishPlanner {

	public QuickRecommender(Context context, ArrayList<FoodItem> items) {

		super(context, items);
	}

	@Override
	public void fillSlots(int ill, int count) {

		if (appContext.getResources().getBoolean(R.bool.default_ill_check)) {
			applyUserStyle();
		}
		recommendSteps(ill);
		onNoop();
		if (appContext.getResources().getBoolean(R.bool.default_ill_check)) {
			applyStyleLabels();
		}
		mergeLinkedDishes();
		finishStep(count);
	}

	public void recommendSteps(int choice) {
		onBuildStart();
		pairSides();
		adjustMainCourse(choice);
		applyCookingStyle();
	}
	
	public void finishStep(int choice) {

		finalizeDishNames();
	}
	
	public void onNoop(){}

}

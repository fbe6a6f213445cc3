/*
 * Click handler that starts FoodSearchActivity from the FoodListActivity with no extras, leaving
 * the list screen unfinished underneath.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;

class FoodListSearchListener implements View.OnClickListener {

	final FoodListActivity activity;

	FoodListSearchListener(FoodListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, FoodSearchActivity.class);
		activity.startActivity(intent);
	}

}

/*
 * Click handler that finishes the FoodListActivity it was built with.
 */
package tiantian.eater.record;

import android.view.View;

class FoodListCloseListener implements View.OnClickListener {

	final FoodListActivity activity;

	FoodListCloseListener(FoodListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}

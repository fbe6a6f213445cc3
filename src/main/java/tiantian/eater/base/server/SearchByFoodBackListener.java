/*
 * Back button handler that closes the food search screen by finishing its activity.
 */
package tiantian.eater.base.server;

import android.view.View;

class SearchByFoodBackListener implements View.OnClickListener {
	final SearchByFoodActivity activity;

	SearchByFoodBackListener(SearchByFoodActivity searchByFoodActivity) {
		activity = searchByFoodActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

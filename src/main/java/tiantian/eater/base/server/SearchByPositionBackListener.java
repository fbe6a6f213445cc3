/*
 * Back button handler that ends the position search screen by finishing its activity.
 */
package tiantian.eater.base.server;

import android.view.View;

class SearchByPositionBackListener implements View.OnClickListener {
	final SearchByPositionActivity activity;

	SearchByPositionBackListener(SearchByPositionActivity searchByFoodActivity) {
		activity = searchByFoodActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

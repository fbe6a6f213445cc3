/*
 * Click handler that finishes the FoodChangeActivity it was built with, closing that screen.
 */
package tiantian.eater.record;

import android.view.View;

class FoodChangeCloseListener implements View.OnClickListener {

	final FoodChangeActivity activity;
	
	FoodChangeCloseListener(FoodChangeActivity a){
		activity=a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}

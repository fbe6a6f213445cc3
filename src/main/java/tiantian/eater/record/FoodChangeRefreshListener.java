/*
 * Click handler whose only action is calling showTimePicker on its FoodChangeActivity.
 */
package tiantian.eater.record;

import android.view.View;

class FoodChangeRefreshListener implements View.OnClickListener {

	final FoodChangeActivity activity;
	
	FoodChangeRefreshListener (FoodChangeActivity a){
		activity=a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.showTimePicker();
	}

}

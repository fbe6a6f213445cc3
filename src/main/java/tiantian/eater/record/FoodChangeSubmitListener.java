/*
 * Click handler that passes the name field's current text to the activity calculator's saveRecord,
 * which parses, stores and closes on success.
 */
package tiantian.eater.record;

import android.view.View;

class FoodChangeSubmitListener implements View.OnClickListener {

	final FoodChangeActivity activity;
	
	FoodChangeSubmitListener(FoodChangeActivity a){
		activity=a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.calculator.saveRecord(activity.nameText.getText().toString());
	}

}

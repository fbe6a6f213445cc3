/*
 * Opens HealthStateActivity when the weight screen's add button is tapped; the weight screen stays
 * underneath.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

class OpenHealthStateListener implements View.OnClickListener {

	final WeightActivity activity;

	OpenHealthStateListener(WeightActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, HealthStateActivity.class);
		activity.startActivity(intent);
	}
}

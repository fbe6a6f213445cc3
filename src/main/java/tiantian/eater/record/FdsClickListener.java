/*
 * Opens ShowFdsActivity on tap, after bumping a shared usage counter and logging the tap time
 * under a fixed tag.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;

class FdsClickListener implements View.OnClickListener {
	final TodayListActivity activity;

	FdsClickListener(TodayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// ParamHolder.params is static and shared, so slot 9 counts these taps together with the
		// sport and nutrition buttons.
		ParamHolder.params[9]++;
		AppUtils.recordTime("ShowFds");
		final Intent intent = new Intent();
		intent.setClass(activity, ShowFdsActivity.class);
		activity.startActivity(intent);
	}

}

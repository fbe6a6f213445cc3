/*
 * Opens CardActivity from the more-options menu. Before starting it, it records a time under the
 * card tag and increments the shared counter ParamHolder.params[1].
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.server.CardActivity;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;

class OpenCardListener implements View.OnClickListener {

	final MoreMeActivity activity;

	OpenCardListener(MoreMeActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		AppUtils.recordTime("card");
		ParamHolder.params[1]++;
		Intent intent = new Intent();
		intent.setClass(activity, CardActivity.class);
		activity.startActivity(intent);
	}
}

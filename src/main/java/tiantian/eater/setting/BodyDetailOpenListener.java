/*
 * Click handler for MoreToolActivity that opens ResultActivity from the body package, leaving the
 * tools screen on the back stack beneath it.
 */
package tiantian.eater.setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.setting.body.ResultActivity;

class BodyDetailOpenListener implements OnClickListener {

	final MoreToolActivity activity;

	BodyDetailOpenListener(MoreToolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent2 = new Intent(activity, ResultActivity.class);
		activity.startActivity(intent2);
	}
}

/*
 * Click handler for MoreToolActivity that opens QuestionActivity from the body package; the tools
 * screen stays open underneath.
 */
package tiantian.eater.setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.setting.body.QuestionActivity;

class BodyInfoOpenListener implements OnClickListener {

	final MoreToolActivity activity;

	BodyInfoOpenListener(MoreToolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent2 = new Intent(activity, QuestionActivity.class);
		activity.startActivity(intent2);
	}
}

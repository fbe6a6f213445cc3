package tiantian.eater.setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.setting.body.HealthAdviceActivity;

/**
 * Opens HealthAdviceActivity for the chosen health function. The health settings screen stays
 * open underneath.
 */
class HealthAdviceListener implements OnClickListener {

	final HealthSettingActivity activity;

	HealthAdviceListener(HealthSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HealthAdviceActivity.class);
		intent.putExtra("name", (String) activity.spinner.getSelectedItem());
		activity.startActivity(intent);
	}
}

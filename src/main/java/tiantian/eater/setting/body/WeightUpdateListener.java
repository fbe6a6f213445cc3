package tiantian.eater.setting.body;

import android.view.View;

/**
 * The update button on the weight screen recomputes everything shown.
 */
class WeightUpdateListener implements View.OnClickListener {
	final WeightActivity activity;

	WeightUpdateListener(WeightActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}

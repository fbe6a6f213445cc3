/*
 * Click handler that finishes NutritionSettingActivity; each row click already stores the choice,
 * so closing saves nothing more.
 */
package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

class NutritionCloseListener implements OnClickListener {

	final NutritionSettingActivity activity;

	NutritionCloseListener(NutritionSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

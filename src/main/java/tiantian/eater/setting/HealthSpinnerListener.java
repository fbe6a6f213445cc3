/*
 * Spinner listener that writes the chosen position straight into UserProfile as the health
 * function index. Clearing the selection leaves the stored value as it was.
 */
package tiantian.eater.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import tiantian.eater.base.storage.UserProfile;

class HealthSpinnerListener implements OnItemSelectedListener {

	final HealthSettingActivity activity;

	HealthSpinnerListener(HealthSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Positions follow the order of the healthfunction array, so reordering that array changes
		// what stored indexes mean.
		UserProfile userProfile = new UserProfile(activity);
		userProfile.setHealthFunction(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}

/*
 * Row-click handler that stores the clicked position as the nutrition choice in UserProfile, then
 * has the activity rebuild the list so the new row shows ticked.
 */
package tiantian.eater.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import tiantian.eater.base.storage.UserProfile;

class NutritionItemClickListener implements OnItemClickListener {

	final NutritionSettingActivity activity;

	NutritionItemClickListener(NutritionSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		UserProfile userProfile = new UserProfile(activity);
		userProfile.setNutritionChoice(pos);
		activity.loadNutritionList();
	}

}

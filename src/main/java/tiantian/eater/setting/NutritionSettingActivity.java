/*
 * Untitled screen listing the foodnutrition string array as single-choice checkboxes. The ticked
 * row comes from UserProfile, a row click saves the new choice and reloads the list, and the top
 * button closes the screen.
 */
package tiantian.eater.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;

public class NutritionSettingActivity extends Activity {

	ImageButton toggleButton, settingButton;

	ListView listView;

	/**
	 * Builds a new adapter with the stored choice each time, so it needs listView to be found
	 * first; onCreate calls it last for that reason.
	 */
	public  void loadNutritionList() {
		UserProfile userProfile = new UserProfile(this);
		String[] items = getResources().getStringArray(R.array.foodnutrition);
		NutritionAdapter adapter = new NutritionAdapter(NutritionSettingActivity.this, this, items,
				userProfile.getNutritionChoice());
	    listView.setAdapter(adapter);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.foodsettingnutrition);

		toggleButton = (ImageButton) findViewById(R.id.toggleView);
		settingButton = (ImageButton) findViewById(R.id.setting);
		listView = (ListView) findViewById(R.id.listview);
		toggleButton.setOnClickListener(new NutritionCloseListener(this));
		listView.setOnItemClickListener(new NutritionItemClickListener(this));
		loadNutritionList();
	}

}

/*
 * Untitled screen for choosing a health function. A spinner lists the healthfunction string array,
 * starts on the index stored in UserProfile and saves any new choice through
 * HealthSpinnerListener. The more text opens advice for the selected item through
 * HealthAdviceListener, and the top button closes the screen.
 */
package tiantian.eater.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;

public class HealthSettingActivity extends Activity {

	ImageButton toggleButton;

	Spinner spinner;
	
	TextView moreText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.healthsetting);

		toggleButton = (ImageButton) findViewById(R.id.toggleView);
		spinner = (Spinner) findViewById(R.id.spinner);
		moreText = (TextView) findViewById(R.id.more);

		toggleButton.setOnClickListener(new HealthCloseListener(this));
		
		moreText.setOnClickListener(new HealthAdviceListener(this));

		String[] foodarr = getResources().getStringArray(R.array.healthfunction);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				HealthSettingActivity.this, android.R.layout.simple_spinner_item,
				foodarr);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spinner.setAdapter(adapter);

		// The stored index is applied before the listener is attached, but Spinner may still
		// report this selection once it is laid out, which only saves the same index again.
		UserProfile userProfile = new UserProfile(this);
		spinner.setSelection(userProfile.getHealthFunction());

		spinner.setOnItemSelectedListener(new HealthSpinnerListener(this));
	}

}

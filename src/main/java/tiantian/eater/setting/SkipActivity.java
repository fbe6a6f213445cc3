/*
 * Settings screen for skipping a meal. switchView shows whether the option is on and bodyView
 * shows which skipchoose entry is picked; onCreate loads both from UserProfile. Taps flip or step
 * them through the toggle listeners, which write back into these fields.
 */
package tiantian.eater.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;

public class SkipActivity extends Activity {
	ImageButton toggleButton;

	TextView switchView, bodyView;

	/**
	 * In-memory copy of the stored switch state. SkipToggleListener flips it and saves it back.
	 */
	boolean isOpen = false;

	/**
	 * Index into the skipchoose array; a stored value past its end makes onCreate throw.
	 */
	int choice = 0;
	
	
	/**
	 * Needs switchView to be found first; the toggle listener calls it after changing isOpen.
	 */
	public void updateSwitchText(){
		if (isOpen) {
			switchView.setText(getString(R.string.skipopen));
		} else {
			switchView.setText(getString(R.string.skipclose));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.skip);

		switchView = (TextView) findViewById(R.id.myswitch);
		bodyView = (TextView) findViewById(R.id.body);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);

		switchView.setOnClickListener(new SkipToggleListener(this));
		bodyView.setOnClickListener(new SkipBodyToggleListener(this));
		toggleButton.setOnClickListener(new SkipCloseListener(this));

		UserProfile userProfile = new UserProfile(this);
		isOpen = userProfile.isSkipOpen();
		choice = userProfile.getSkipChoice();
		String[] choiceArr = getResources().getStringArray(R.array.skipchoose);
		bodyView.setText(choiceArr[choice]);
		updateSwitchText();

	}
	
	
}

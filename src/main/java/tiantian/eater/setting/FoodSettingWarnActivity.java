/*
 * Untitled screen that shows the foodsetting_warn2 layout and closes itself through
 * CloseWarnListener when its toggleView button is tapped.
 */
package tiantian.eater.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import tiantian.eater.R;

public class FoodSettingWarnActivity extends Activity {

	ImageButton toggleButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or Android throws when the title
		// bar is removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.foodsetting_warn2);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);
		toggleButton.setOnClickListener(new CloseWarnListener(this));
	}

}

/*
 * Untitled screen that shows the foodsetting_warn layout and closes through
 * SearchMethodCloseListener when its toggleView button is tapped.
 */
package tiantian.eater.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import tiantian.eater.R;

public class SearchMethodActivity extends Activity {

	ImageButton toggleButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.foodsetting_warn);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);
		toggleButton.setOnClickListener(new SearchMethodCloseListener(this));
	}

}

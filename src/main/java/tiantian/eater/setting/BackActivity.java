/*
 * Feedback screen where the user types into an EditText and then either taps the top button,
 * handled by FeedbackSubmitListener, or presses Back. When the network is up, Back sends any
 * non-blank text through AppUtils.sendRecord, shows a thanks toast and finishes.
 */
package tiantian.eater.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

public class BackActivity extends Activity {
	
	// top
		ImageButton toggleButton;

		EditText feedbackInput;

		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.backactivity);

			toggleButton = (ImageButton) findViewById(R.id.toggleView);
			feedbackInput = (EditText) findViewById(R.id.text);

			toggleButton.setOnClickListener(new FeedbackSubmitListener(this));
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// With no network only a toast is shown, but the key still goes on to super.onKeyDown,
			// so the default Back handling still runs.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				
				if (!AppUtils.isNetworkAvailable(this)) {
					Toast.makeText(this, this.getString(R.string.netavilable),
							    Toast.LENGTH_SHORT).show();
				} else {
					// Trimming means input of only spaces counts as empty and sends nothing,
					// though the screen still finishes.
					String feedbackContent = feedbackInput.getText().toString()
							.trim();

					if (feedbackContent.length() > 0) {
						AppUtils.sendRecord(getApplicationContext(),
								feedbackContent);
						Toast.makeText(this,
							 this.getString(R.string.advice_thank), Toast.LENGTH_SHORT).show();							
					}
					finish();
				}
			}
			return super.onKeyDown(keyCode, event);
		}

}

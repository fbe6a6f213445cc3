/*
 * Shows a nutrition layout without a title bar; its toggle button's clicks go to CloseFitListener.
 */
package tiantian.eater.nutrition;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import tiantian.eater.R;

public class FitActivity extends Activity {
	
	ImageButton toggleButton;
    boolean  expand=false;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showmainnutriton);

		toggleButton=(ImageButton) findViewById(R.id.toggleView);
		toggleButton.setOnClickListener(new CloseFitListener(this));
	}


	
}

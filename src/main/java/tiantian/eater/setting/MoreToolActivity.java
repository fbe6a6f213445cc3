/*
 * Tools menu: three text entries each open a screen on top of it (photo record, body questions and
 * body results), and the top button closes the menu.
 */
package tiantian.eater.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import tiantian.eater.R;

public class MoreToolActivity extends Activity {

	ImageButton toggleButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.moretool);
		// skip1, skip2 and skip3 map in order to PhotoRecordListener, BodyInfoOpenListener and
		// BodyDetailOpenListener.
		TextView skip1View = (TextView) findViewById(R.id.skip1);
		TextView skip2View = (TextView) findViewById(R.id.skip2);
		TextView skip3View = (TextView) findViewById(R.id.skip3);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);

		skip1View.setOnClickListener(new PhotoRecordListener(this));

		skip2View.setOnClickListener(new BodyInfoOpenListener(this));
		skip3View.setOnClickListener(new BodyDetailOpenListener(this));
		
		toggleButton.setOnClickListener(new MoreToolCloseListener(this));
	}
}

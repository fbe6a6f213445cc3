/*
 * Click handler whose onClick is empty; it only keeps the activity reference.
 */
package tiantian.eater.sport;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	NoOpClickListener(SportMakeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}

	final SportMakeActivity activity;
}

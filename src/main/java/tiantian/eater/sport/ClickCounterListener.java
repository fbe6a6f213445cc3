/*
 * Counts clicks in clickCount, which stays within 0 to 32.
 */
package tiantian.eater.sport;

import android.view.View;

class ClickCounterListener implements View.OnClickListener {

	ClickCounterListener(SportMakeActivity activity) {
		this.activity = activity;
		clickCount = 0;
	}

	public void onClick(View arg0) {
		clickCount = clickCount + 1;
		// On the 33rd click the count wraps to 0, so the next click makes it 1 again.
		if (clickCount == 33) clickCount = 0;
	}

	int clickCount;

	final SportMakeActivity activity;
}

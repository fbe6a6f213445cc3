/*
 * Click handler that finishes SearchMethodActivity, returning to the screen that launched it.
 */
package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;

class SearchMethodCloseListener implements OnClickListener {

	final SearchMethodActivity activity;

	SearchMethodCloseListener(SearchMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

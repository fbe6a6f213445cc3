/*
 * Click handler that calls showRecommendations on MulSearchActivity, then calls
 * AppUtils.recordTime with the tag "showfd".
 */
package tiantian.eater.record;

import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.base.nutrition.AppUtils;

class SearchButtonListener implements OnClickListener {

	SearchButtonListener(MulSearchActivity activity) {
		this.activity = activity;
	}

	final MulSearchActivity activity;

	@Override
	public void onClick(View v) {
		activity.showRecommendations();
		AppUtils.recordTime("showfd");

	}

}

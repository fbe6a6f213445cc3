/*
 * Submit handler for BackActivity. With a network it sends the trimmed feedback text through
 * AppUtils.sendRecord when that text is non-empty, and it finishes the screen on every path.
 */
package tiantian.eater.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.nutrition.AppUtils;

class FeedbackSubmitListener implements OnClickListener {

	final BackActivity activity;

	FeedbackSubmitListener(BackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Unlike Back in BackActivity, having no network here still closes the screen after the
		// toast, so the typed text is dropped.
		if (!AppUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, activity.getString(R.string.netavilable),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			RecordCache.getRecordCount(activity);
			String feedbackContent = activity.feedbackInput.getText().toString()
					.trim();

			// No thanks toast is shown on this path, unlike the Back-key path.
			if (feedbackContent.length() > 0) {
				AppUtils.sendRecord(activity.getApplicationContext(),
						feedbackContent);
			}
			activity.finish();
		}
	}
}

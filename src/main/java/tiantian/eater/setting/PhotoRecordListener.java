/*
 * Click handler for MoreToolActivity that opens PhotoRecordActivity from the record package; the
 * tools menu stays open underneath it.
 */
package tiantian.eater.setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.record.PhotoRecordActivity;

class PhotoRecordListener implements OnClickListener {

	final MoreToolActivity activity;

	PhotoRecordListener(MoreToolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent2 = new Intent(activity, PhotoRecordActivity.class);
		activity.startActivity(intent2);
	}
}

/*
 * Opens PhotoActivity from the more-options menu without finishing the menu, so back returns to
 * it.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

import tiantian.eater.photo.PhotoActivity;

class OpenPhotoListener implements View.OnClickListener {

	final MoreMeActivity activity;

	OpenPhotoListener(MoreMeActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PhotoActivity.class);
		activity.startActivity(intent);
	}
}

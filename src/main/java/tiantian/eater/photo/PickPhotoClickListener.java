/*
 * Opens PhotoActivity's chooser dialog when the photo view is tapped.
 */
package tiantian.eater.photo;

import android.view.View;

class PickPhotoClickListener implements View.OnClickListener {

    final PhotoActivity activity;

    PickPhotoClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.showChoiceDialog();
    }

}

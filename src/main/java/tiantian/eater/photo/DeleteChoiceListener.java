/*
 * Handles the chooser dialog's mydelete option. It starts PhotoPicker.takePhoto for PhotoActivity
 * and then closes the chooser.
 */
package tiantian.eater.photo;

import android.app.AlertDialog;
import android.view.View;

import tiantian.eater.base.nutrition.PhotoPicker;

class DeleteChoiceListener implements View.OnClickListener {

    final PhotoActivity activity;
    private final AlertDialog dialog;

    DeleteChoiceListener(PhotoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The picked image comes back later through PhotoActivity.onActivityResult, not through
        // this call.
        PhotoPicker.takePhoto(this.activity);
        this.dialog.cancel();
    }

}

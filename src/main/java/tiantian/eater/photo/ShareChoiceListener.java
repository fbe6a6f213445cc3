/*
 * Handles the chooser dialog's myshare option. It starts PhotoPicker.pickPhoto for PhotoActivity
 * and then closes the chooser.
 */
package tiantian.eater.photo;

import android.app.AlertDialog;
import android.view.View;

import tiantian.eater.base.nutrition.PhotoPicker;

class ShareChoiceListener implements View.OnClickListener {

    final PhotoActivity activity;
    private final AlertDialog dialog;

    ShareChoiceListener(PhotoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The chosen image arrives later through onActivityResult and PhotoResultListener, which
        // saves it.
        PhotoPicker.pickPhoto(this.activity);
        this.dialog.cancel();
    }

}

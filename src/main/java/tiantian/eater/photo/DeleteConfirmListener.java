/*
 * Confirms deleting the photo at a list position. It removes the database rows whose uri matches,
 * closes the dialog and reloads the list.
 */
package tiantian.eater.photo;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

    final PhotoActivity activity;
    private final AlertDialog dialog;
    private final int position;

    DeleteConfirmListener(PhotoActivity activity, int position, AlertDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The position must still index the activity's current photos list. refreshPhotos, called
        // after this, replaces that list.
        PhotoDao.deletePhoto(this.activity, this.activity.photos.get(this.position).uri.toString());
        if (this.dialog != null) {
            this.dialog.cancel();
        }
        this.activity.refreshPhotos();
    }

}

/*
 * Closes the delete-confirmation dialog when its "no" button is pressed, with no other effect.
 */
package tiantian.eater.photo;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final PhotoActivity activity;
    private final AlertDialog dialog;

    CancelDialogListener(PhotoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The null check makes a click harmless if the listener was built without a dialog.
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }

}

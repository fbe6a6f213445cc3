/*
 * Saves the text typed in the edit dialog as the note of one photo. It updates the item in memory
 * and the photolist row, redraws the list and closes the dialog.
 */
package tiantian.eater.photo;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class NoteSaveClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    private final EditText input;
    private final Dialog dialog;
    private final int position;

    NoteSaveClickListener(PhotoAdapter adapter, EditText input, int position, Dialog dialog) {
        this.adapter = adapter;
        this.input = input;
        this.position = position;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String note = this.input.getText().toString().trim();
        // Input that is blank after trimming does nothing, and the dialog stays open so the user
        // can type again.
        if (note.length() >= 1) {
            PhotoItem item = (PhotoItem) this.adapter.photos.get(this.position);
            // The item is changed in place, so the redraw shows the note without reloading from
            // the database.
            item.note = note;
            PhotoDao.updateNote(note, item.uri.toString(), this.adapter.context);
            this.adapter.refresh();
            this.dialog.cancel();
        }
    }

}

/*
 * Binds one list row's "add note" view to PhotoAdapter.showEditDialog for the position captured
 * when the row was bound.
 */
package tiantian.eater.photo;

import android.view.View;

class PhotoNoteClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    private final int position;

    PhotoNoteClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.showEditDialog(this.position);
    }

}

/*
 * Opens the delete-confirmation dialog for the list row that was long-pressed.
 */
package tiantian.eater.photo;

import android.view.View;
import android.widget.AdapterView;

class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PhotoActivity activity;

    PhotoItemLongClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.showDeleteDialog(position);
        // Returning true marks the long click as consumed, so the item click does not also fire.
        return true;
    }

}

/*
 * Opens the zoom dialog for the list row that was tapped, passing its position on unchanged.
 */
package tiantian.eater.photo;

import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoActivity activity;

    PhotoItemClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.showZoomDialog(position);
    }

}

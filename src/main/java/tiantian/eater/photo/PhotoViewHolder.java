/*
 * Caches one list row's views so PhotoAdapter.getView finds them once per inflated row instead of
 * on every bind.
 */
package tiantian.eater.photo;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoViewHolder {

    TextView addNoteView;
    TextView noteView;
    ImageView photoView;
    TextView weightView;
    final PhotoAdapter adapter;
    TextView dateView;

    PhotoViewHolder(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

}

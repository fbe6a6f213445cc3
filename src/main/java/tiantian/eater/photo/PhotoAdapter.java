/*
 * Binds PhotoItem objects to list rows showing the date, rounded weight, note and image, and edits
 * a row's note through a bottom dialog. Rows reuse views through PhotoViewHolder tags. The adapter
 * shares its photos list with PhotoActivity, so NoteSaveClickListener's in-place edits show after
 * refresh. The constructor registers a PhotoScrollListener that records scroll state here and
 * redraws when scrolling stops.
 */
package tiantian.eater.photo;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

public class PhotoAdapter extends BaseAdapter {
    /**
     * Last scroll state reported by PhotoScrollListener: 0 idle, 1 touch scroll, 2 fling.
     */
    int scrollState = 0;
    /**
     * The same list object PhotoActivity loaded; items in it are changed in place when a note is
     * saved.
     */
    ArrayList<PhotoItem> photos;
    private LayoutInflater inflater;
    private int layoutId;
    private ListView listView;
    Context context;

    public PhotoAdapter(Context context, int layoutId, ArrayList<PhotoItem> photos, ListView listView) {
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutId = layoutId;
        this.listView = listView;
        // setOnScrollListener replaces any earlier listener, so after each refresh only the newest
        // adapter gets scroll events.
        this.listView.setOnScrollListener(new PhotoScrollListener(this));
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void showEditDialog(int position) {
        Dialog dialog = new Dialog(this.context, R.style.dialog);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialogedit10, null);
        EditText inputName = (EditText) view.findViewById(R.id.edname);
        TextView sendView = (TextView) view.findViewById(R.id.send);
        Window dialogWindow = dialog.getWindow();
        // Gravity 80 is Gravity.BOTTOM. Together with the zero decor padding below, the dialog
        // sits flush at the screen's bottom edge.
        dialogWindow.setGravity(80);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the full width and is as
        // tall as its content.
        lp.width = -1;
        lp.height = -2;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        dialog.show();
        sendView.setOnClickListener(new NoteSaveClickListener(this, inputName, position, dialog));
    }

    public int getCount() {
        return this.photos.size();
    }

    public Object getItem(int position) {
        return this.photos.get(position);
    }

    public long getItemId(int position) {
        // PhotoItem does not override hashCode, so ids follow object identity and change whenever
        // the photos are reloaded.
        return (long) ((PhotoItem) this.photos.get(position)).hashCode();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder viewholder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            viewholder = new PhotoViewHolder(this);
            convertView = this.inflater.inflate(this.layoutId, null);
            viewholder.dateView = (TextView) convertView.findViewById(R.id.date);
            viewholder.weightView = (TextView) convertView.findViewById(R.id.weight);
            viewholder.noteView = (TextView) convertView.findViewById(R.id.say);
            viewholder.addNoteView = (TextView) convertView.findViewById(R.id.addsay);
            viewholder.photoView = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(viewholder);
        } else {
            viewholder = (PhotoViewHolder) convertView.getTag();
        }
        PhotoItem photoItem = (PhotoItem) this.photos.get(position);
        viewholder.dateView.setText(photoItem.date);
        viewholder.weightView.setText(new StringBuilder(String.valueOf(AppUtils.roundOneDecimal(photoItem.weight))).append("kg").toString());
        // A null uri falls back to the g_me drawable, so a recycled row never keeps an old image.
        if (photoItem.uri != null) {
            viewholder.photoView.setImageURI(photoItem.uri);
        } else {
            viewholder.photoView.setImageResource(R.drawable.g_me);
        }
        viewholder.noteView.setText(photoItem.note);
        // A new listener is set on every bind so that a recycled row edits its current position,
        // not the one it first showed.
        viewholder.addNoteView.setOnClickListener(new PhotoNoteClickListener(this, position));
        return convertView;
    }
}

/*
 * A screen that lists stored body photos with their weight, date and note, plus a
 * first-versus-last comparison at the top. PhotoDao is the data source. refreshPhotos reloads from
 * it after each add, delete or start and builds a new PhotoAdapter. Taps open dialogs whose
 * listeners call back into this activity. Picked images return through onActivityResult to
 * PhotoPicker.handleResult, which hands them to resultCallback. Storage permission is checked
 * again on every resume.
 */
package tiantian.eater.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.ImageSelectionListener;
import tiantian.eater.base.nutrition.PhotoPicker;
import tiantian.eater.base.permission.PermissionGroups;
import tiantian.eater.base.permission.PermissionHelper2;
import tiantian.eater.widget.MyImageView;
import tiantian.eater.widget.MyZoomImageView;

public class PhotoActivity extends Activity {
    /**
     * The start and end views and texts show the first and last rows from PhotoDao.loadLatestPair.
     */
    MyImageView endView;
    PhotoAdapter adapter;
    ImageView photoView;
    /**
     * Replaced by each refreshPhotos. The click, long-click and delete listeners index into
     * whichever list is current.
     */
    ArrayList<PhotoItem> photos = new ArrayList<>();
    ListView listView;
    TextView startText;
    MyImageView startView;
    /**
     * Set in onCreate before any picker can run, because onActivityResult passes it on.
     */
    ImageSelectionListener resultCallback;
    TextView endText;

    public void showChoiceDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView so that the custom layout replaces the content the
        // dialog creates when shown, and findViewById can then find its views.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.chose_alert2);
        TextView deleteInput = (TextView) window.findViewById(R.id.mydelete);
        TextView shareInput = (TextView) window.findViewById(R.id.myshare);
        // The mydelete view starts takePhoto and the myshare view starts pickPhoto, as their
        // listeners show.
        deleteInput.setOnClickListener(new DeleteChoiceListener(this, dialog));
        shareInput.setOnClickListener(new ShareChoiceListener(this, dialog));
    }

    public void showZoomDialog(int position) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.chose_alert3);
        ((MyZoomImageView) window.findViewById(R.id.zoomview)).setImageURI(((PhotoItem) this.photos.get(position)).uri);
    }

    public void refreshPhotos() {
        this.photos = PhotoDao.loadPhotos(this);
        if (this.photos != null) {
            // A new adapter is built on every refresh. Its constructor also sets the list's scroll
            // listener again.
            this.adapter = new PhotoAdapter(this, R.layout.photoadapter, this.photos, this.listView);
            this.listView.setAdapter(this.adapter);
        }
        ArrayList<PhotoItem> pair = new ArrayList<>();
        pair = PhotoDao.loadLatestPair(this);
        // loadLatestPair adds either zero or two items, so any non-empty result has an index 1.
        // With one stored row, both sides show that same photo.
        if (pair != null && pair.size() > 0) {
            this.startView.setImageURI(((PhotoItem) pair.get(0)).uri);
            // The weight is shown unrounded, for example 62.5 gives "62.5kg". The list rows use
            // AppUtils.roundOneDecimal instead.
            this.startText.setText(new StringBuilder(String.valueOf(((PhotoItem) pair.get(0)).weight)).append("kg").toString());
            this.endView.setImageURI(((PhotoItem) pair.get(1)).uri);
            this.endText.setText(new StringBuilder(String.valueOf(((PhotoItem) pair.get(1)).weight)).append("kg").toString());
        }
    }

    public void showDeleteDialog(int position) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.deleteview);
        Button okInput = (Button) window.findViewById(R.id.ok);
        Button noInput = (Button) window.findViewById(R.id.no);
        // The ok button deletes through DeleteConfirmListener; the no button only closes the
        // dialog.
        okInput.setOnClickListener(new DeleteConfirmListener(this, position, dialog));
        noInput.setOnClickListener(new CancelDialogListener(this, dialog));
    }

    public void requestPermission() {
        PermissionHelper2.with(this).permission(PermissionGroups.storagePermissions).request(new PermissionCallback(this));
    }

    public boolean hasPermission() {
        return PermissionHelper2.isGranted(this, PermissionGroups.storagePermissions);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, and PhotoPicker then decides from the request and result codes whether
        // to call resultCallback.
        PhotoPicker.handleResult(requestCode, resultCode, data, this, this.resultCallback);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that whatever it sets is in place when the layout is
        // inflated.
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.photoactivity);
        this.photoView = (ImageView) findViewById(R.id.iv);
        this.startView = (MyImageView) findViewById(R.id.ivstart);
        this.endView = (MyImageView) findViewById(R.id.ivend);
        this.startText = (TextView) findViewById(R.id.tvstart);
        this.endText = (TextView) findViewById(R.id.tvend);
        this.listView = (ListView) findViewById(R.id.listphoto);
        // Listeners are attached before refreshPhotos, which needs listView and the start and end
        // views already found.
        this.photoView.setOnClickListener(new PickPhotoClickListener(this));
        this.resultCallback = new PhotoResultListener(this);
        this.listView.setOnItemClickListener(new PhotoItemClickListener(this));
        this.listView.setOnItemLongClickListener(new PhotoItemLongClickListener(this));
        refreshPhotos();
    }

    public void onResume() {
        super.onResume();
        // The check runs on every resume, so leaving the settings screen without granting asks
        // again.
        if (!hasPermission()) {
            requestPermission();
        }
    }
}

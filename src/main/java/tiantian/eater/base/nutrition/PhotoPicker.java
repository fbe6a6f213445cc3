package tiantian.eater.base.nutrition;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the camera or picks one from the gallery; the result's uri goes to an
 * ImageSelectionListener (1 camera, 2 gallery). Camera files go to <external>/healthmanager/.
 */
public class PhotoPicker {
    private static final int takeRequest = 301;
    private static final int pickRequest = 302;
    private static File photoFile;

    public static void takePhoto(Activity activity) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/healthmanager");
        folder.mkdirs();
        photoFile = new File(folder, System.currentTimeMillis() + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, takeRequest);
    }

    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent.setType("image/*"), pickRequest);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data, Activity activity,
            ImageSelectionListener listener) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == takeRequest && photoFile != null) {
            listener.handleUri(Uri.fromFile(photoFile), 1);
        } else if (requestCode == pickRequest && data != null && data.getData() != null) {
            listener.handleUri(data.getData(), 2);
        }
    }
}

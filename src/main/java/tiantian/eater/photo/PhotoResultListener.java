/*
 * Receives the image chosen through PhotoPicker. It stores the image as a new photolist row with
 * the user's current weight and reloads the screen.
 */
package tiantian.eater.photo;

import android.content.Intent;
import android.net.Uri;

import tiantian.eater.base.nutrition.ImageSelectionListener;
import tiantian.eater.base.storage.UserProfile;

class PhotoResultListener implements ImageSelectionListener {

    final PhotoActivity activity;

    PhotoResultListener(PhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Intent results are not used here; only handleUri stores anything.
     */
    @Override
    public void handleIntent(Intent data) {
    }

    @Override
    public void handleUri(Uri uri, int easyType) {
        // The second value from UserProfile.loadValues is stored as the weight, and the uri is
        // saved as text.
        PhotoDao.savePhoto(new UserProfile(this.activity).loadValues()[1], uri.toString(), this.activity);
        this.activity.refreshPhotos();
    }

}

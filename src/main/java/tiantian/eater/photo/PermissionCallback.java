/*
 * Reacts to the answer to PhotoActivity's storage permission request. It does nothing when
 * permissions are granted and opens the app's settings when any are denied.
 */
package tiantian.eater.photo;

import java.util.List;

import tiantian.eater.base.permission.PermissionHelper2;

class PermissionCallback implements tiantian.eater.base.permission.PermissionCallback {

    final PhotoActivity activity;

    PermissionCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing needs doing when access is granted; the screen already loaded in onCreate.
     */
    @Override
    public void onGranted(List<String> granted, boolean allGranted) {
    }

    @Override
    public void onDenied(List<String> denied, boolean anyDenied) {
        // Only a true anyDenied flag opens settings, so a partial answer without that flag is
        // ignored.
        if (anyDenied) {
            PermissionHelper2.openSettings(this.activity);
        }
    }

}

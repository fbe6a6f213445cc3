/*
 * Permission callback for voice input: once every requested permission is granted it starts voice
 * input, and when a denial is permanent it opens the settings screen; any other outcome does
 * nothing.
 */
package tiantian.eater.record;

import android.content.Context;

import java.util.List;

import tiantian.eater.base.permission.PermissionCallback;
import tiantian.eater.base.permission.PermissionHelper2;

class PermissionResultListener implements PermissionCallback {
    final MulSearchActivity activity;
    PermissionResultListener(MulSearchActivity mulSearchActivity) {
        activity = mulSearchActivity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if(all){
            activity.startVoice();
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if(never)
            PermissionHelper2.openSettings((Context) activity);
    }
}

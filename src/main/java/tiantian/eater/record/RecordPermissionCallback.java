package tiantian.eater.record;

import android.content.Context;

import java.util.List;

import tiantian.eater.base.permission.PermissionHelper2;

/**
 * 权限回调 | Permission Callback
 * 
 * 功能 | Functionality:
 * - 处理权限申请结果 | Handle permission result
 */
class RecordPermissionCallback implements
        tiantian.eater.base.permission.PermissionCallback {

    final SoundSearchActivity activity;

    RecordPermissionCallback(SoundSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * 权限授予回调 | Permission granted callback
     *
     * @param permissions 权限列表 | Permission list
     * @param all 回调标志 | Callback flag
     */
    @Override
    public void onGranted(List<String> permissions,
            boolean all) {
        // Listening starts only when all is set. A partial grant does nothing.
        if (all) {
            activity.beginListening();
        }
    }

    /**
     * 权限拒绝回调 | Permission denied callback
     *
     * @param permissions 权限列表 | Permission list
     * @param any 回调标志 | Callback flag
     */
    @Override
    public void onDenied(List<String> permissions,
            boolean any) {
        // Only when any is set is the user sent to the permission settings. Otherwise nothing
        // happens.
        if (any) {
            PermissionHelper2.openSettings(
                    (Context) activity);
        }
    }
}

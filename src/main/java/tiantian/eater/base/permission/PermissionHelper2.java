package tiantian.eater.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Arrays;

/**
 * Checks and requests runtime permissions: with(activity).permission(...).request(callback).
 * A headless PermissionFragment asks and hands the result to the callback.
 */
public final class PermissionHelper2 {

    private final Activity activity;
    private String[] permissions = new String[0];

    private PermissionHelper2(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper2 with(Activity activity) {
        return new PermissionHelper2(activity);
    }

    public PermissionHelper2 permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionCallback callback) {
        if (isGranted(activity, permissions)) {
            callback.onGranted(Arrays.asList(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
        new Handler(Looper.getMainLooper()).post(new PermissionRequestTask(fragment));
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

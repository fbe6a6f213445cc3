package tiantian.eater.base.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Headless fragment that PermissionHelper2 adds to ask for permissions; it splits the answer into
 * granted and denied lists for the callback and removes itself.
 */
public class PermissionFragment extends Fragment {

    String[] permissions;
    PermissionCallback callback;

    void requestPermissions() {
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        boolean never = false;
        for (int i = 0; i < names.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            } else {
                denied.add(names[i]);
                never |= !shouldShowRequestPermissionRationale(names[i]);
            }
        }
        if (names.length == 0) {
            denied.addAll(Arrays.asList(permissions));
        }
        if (!granted.isEmpty() || denied.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}

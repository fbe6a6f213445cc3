/*
 * Constant arrays of Android permission names grouped by feature, so related permissions can be
 * requested together in one call.
 */
package tiantian.eater.base.permission;

import android.Manifest;

public final class PermissionGroups {

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * The contacts group also carries GET_ACCOUNTS alongside the read and write contact
     * permissions.
     */
    public static final String[] contactsPermissions = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };

    /**
     * A single-element group, so an audio request asks only for RECORD_AUDIO.
     */
    public static final String[] audioPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };
}

/*
 * Callback interface that reports which permissions were granted or denied after a request.
 */
package tiantian.eater.base.permission;

import java.util.List;

public interface PermissionCallback {

    void onGranted(List<String> permissions, boolean needsGuide);

    void onDenied(List<String> permissions, boolean never);
}

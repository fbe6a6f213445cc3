/*
 * Unchecked exception whose message says permissions are missing from the manifest, optionally
 * prefixed by the given text.
 */
package tiantian.eater.base.permission;

class ManifestPermissionException extends RuntimeException {

    ManifestPermissionException(String msg) {
        super(msg == null ? "No permissions are registered in the manifest file"
                : msg + ": Permissions are not registered in the manifest file");
    }
}

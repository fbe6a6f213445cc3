package tiantian.eater.base.permission;


/**
 * Declared final and empty, so it has no members to use.
 */
public final class PermissionHelper {
}

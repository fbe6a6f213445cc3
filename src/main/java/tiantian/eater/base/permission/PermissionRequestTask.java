/*
 * Runnable that defers a call to requestPermissions on the given PermissionFragment until it is
 * run.
 */
package tiantian.eater.base.permission;

class PermissionRequestTask implements Runnable {

    final PermissionFragment fragment;

    PermissionRequestTask(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestPermissions();
    }
}

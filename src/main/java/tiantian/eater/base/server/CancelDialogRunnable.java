/*
 * Runs on the list activity's handler after a failed follower load and dismisses the progress
 * dialog if one exists.
 */
package tiantian.eater.base.server;

class CancelDialogRunnable implements Runnable {
    CancelDialogRunnable(CardLoadThread loader) {
        this.loader = loader;
    }

    public void run() {
        if (loader.activity.progressDialog != null) {
            loader.activity.progressDialog.cancel();
        }
    }

    private final CardLoadThread loader;
}

/*
 * Handler callback for a failed comment load. It only closes the progress dialog when one exists.
 */
package tiantian.eater.base.server;

class CommentLoadFailRunnable implements Runnable {
    CommentLoadFailRunnable(CommentLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.comment.progressDialog != null) {
            loader.comment.progressDialog.cancel();
        }
    }

    private final CommentLoadThread loader;
}

/*
 * Handler callback for a successful comment load. It closes the progress dialog and redraws the
 * comment list.
 */
package tiantian.eater.base.server;

class CommentLoadedRunnable implements Runnable {
    CommentLoadedRunnable(CommentLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.comment.progressDialog != null) {
            loader.comment.progressDialog.cancel();
        }
        loader.comment.refreshList();
    }

    private final CommentLoadThread loader;
}

/*
 * Puts the first two result entries into allCountView and allCommentView, so the array needs at
 * least two elements.
 */
package tiantian.eater.base.server;

class InfoUpdater implements Runnable {
    final InfoLoadThread worker;
    private final String[] rs;

    InfoUpdater(InfoLoadThread worker, String[] rs) {
        this.worker = worker;
        this.rs = rs;
    }

    public void run() {
        worker.activity.allCountView.setText(rs[0]);
        worker.activity.allCommentView.setText(rs[1]);
    }
}

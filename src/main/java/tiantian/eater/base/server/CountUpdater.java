package tiantian.eater.base.server;

/**
 * Runs on the UI thread and shows followCount plus "人" in careMeView, so 3 becomes "3人".
 */
class CountUpdater implements Runnable {
    final CountLoadThread worker;

    CountUpdater(CountLoadThread worker) {
        this.worker = worker;
    }

    public void run() {
        worker.activity.careMeView.setText(new StringBuilder(String.valueOf(worker.activity.followCount)).append("人").toString());
    }
}

/*
 * Runnable that clears the activity's keyword flow, refills it from the activity's keywords, and
 * shows it again.
 */
package tiantian.eater.setting.body;

class MainHealthRefreshRunnable implements Runnable {
    final MainHealthActivity activity;

    MainHealthRefreshRunnable(MainHealthActivity mainHealthActivity) {
        this.activity = mainHealthActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.keywordsFlow.clearKeywords();
        this.activity.feedKeywordsFlow(this.activity.keywordsFlow, this.activity.keywords);
        this.activity.keywordsFlow.show(2);
        // It reposts itself every 3000 ms only while isPaused is true; otherwise the cycle ends
        // after this run.
        if (this.activity.isPaused) {
            this.activity.handler.postDelayed(this, 3000);
        }
    }
}

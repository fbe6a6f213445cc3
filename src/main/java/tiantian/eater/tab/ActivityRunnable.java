/*
 * Runnable holding a TestActivity2 whose run method does nothing but call that activity's
 * runTests.
 */
package tiantian.eater.tab;

class ActivityRunnable implements Runnable {
    final TestActivity2 activity;

    ActivityRunnable(TestActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runTests();
    }
}

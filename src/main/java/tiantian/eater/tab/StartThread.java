/*
 * Thread that runs the test screen's playSequence off the UI thread once started.
 */
package tiantian.eater.tab;

class StartThread extends Thread {
    final TestActivity activity;

    StartThread(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public void run() {
        activity.playSequence();
    }
}

/*
 * Thread that runs MeActivity.saveProfile off the calling thread once start is called on it.
 */
package tiantian.eater.setting.body;

class MeBackgroundTask extends Thread {
    final MeActivity activity;

    MeBackgroundTask(MeActivity meActivity) {
        this.activity = meActivity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        this.activity.saveProfile();
    }
}

/*
 * After a successful phone sync, closes the register page and then MorningActivity itself.
 */
package tiantian.eater.nutrition;

import cn.smssdk.gui.RegisterPage;

class RegisterSuccessRunnable implements Runnable {

    final PhoneCheckThread task;
    private final RegisterPage page;

    RegisterSuccessRunnable(PhoneCheckThread task, RegisterPage page) {
        this.task = task;
        this.page = page;
    }

    public void run() {
        this.page.finish();
        // The activity is reached through the thread's handler, which holds the MorningActivity
        // reference.
        this.task.handler.activity.finish();
    }

}

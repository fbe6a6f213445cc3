/*
 * Closes the register page and then shows a short toast on MorningActivity after the phone sync
 * reports failure.
 */
package tiantian.eater.nutrition;

import android.widget.Toast;

import cn.smssdk.gui.RegisterPage;

class RegisterFailRunnable implements Runnable {

    final PhoneCheckThread task;
    private final RegisterPage page;

    RegisterFailRunnable(PhoneCheckThread task, RegisterPage page) {
        this.task = task;
        this.page = page;
    }

    public void run() {
        // The page is closed first, so the toast shows over the activity underneath.
        this.page.finish();
        Toast.makeText(this.task.handler.activity, "注册失败", 0).show();
    }

}

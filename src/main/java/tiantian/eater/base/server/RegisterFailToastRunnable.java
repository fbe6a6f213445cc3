/*
 * Runs on the UI thread after SmsRegisterThread's server sync fails, showing a short failure toast
 * on the registering activity.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class RegisterFailToastRunnable implements Runnable {
    final SmsRegisterThread loader;

    RegisterFailToastRunnable(SmsRegisterThread smsRegisterThread) {
        loader = smsRegisterThread;
    }

    @Override
    public void run() {
        Toast.makeText(loader.handler.activity, "注册失败", Toast.LENGTH_SHORT).show();
    }
}

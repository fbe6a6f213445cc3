/*
 * Runs ServerApi.syncBodyData for a verified phone number on its own thread. Depending on the
 * boolean result, it posts either RegisterSuccessRunnable or RegisterFailRunnable to
 * MorningActivity's handler. Both runnables get the register page so they can close it.
 */
package tiantian.eater.nutrition;

import cn.smssdk.gui.RegisterPage;

import tiantian.eater.base.server.ServerApi;

class PhoneCheckThread extends Thread {

    final RegisterEventHandler handler;
    private final String phone;
    private final RegisterPage page;

    PhoneCheckThread(RegisterEventHandler handler, String phone, RegisterPage page) {
        this.handler = handler;
        this.phone = phone;
        this.page = page;
    }

    public void run() {
        // The network call runs here, off the handler's thread. Only the posted runnables touch
        // the page and the activity.
        if (new ServerApi().syncBodyData(this.handler.activity, this.phone)) {
            this.handler.activity.handler.post(new RegisterSuccessRunnable(this, this.page));
        } else {
            this.handler.activity.handler.post(new RegisterFailRunnable(this, this.page));
        }
    }

}

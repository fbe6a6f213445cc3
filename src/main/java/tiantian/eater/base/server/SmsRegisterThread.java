/*
 * Syncs the user's data with the server for the given phone off the UI thread; success starts the
 * activity's dialog thread, and failure posts a toast to the UI handler.
 */
package tiantian.eater.base.server;

class SmsRegisterThread extends Thread {
    final SmsRegisterEventHandler handler;

    private final String phone;

    SmsRegisterThread(SmsRegisterEventHandler handler, String str) {
        this.handler = handler;
        phone = str;
    }

    @Override
    public void run() {
        boolean b = new ServerApi().syncBodyData(handler.activity, phone);
        if (b) {
            handler.activity.dialogThread.start();
        } else {
            handler.activity.handler.post(new RegisterFailToastRunnable(this));
        }
    }
}

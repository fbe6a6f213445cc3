/*
 * Off the UI thread, passes the phone from the SMS event to syncBodyData. It then posts either the
 * success runnable, which finishes the activity, or the failure toast to the activity's handler.
 */
package tiantian.eater.base.server;

class RegisterThread3 extends Thread {
    final SmsEventHandler handler;
    private final String phone;
    RegisterThread3(SmsEventHandler handler, String phone2) {
        this.handler = handler;
        this.phone = phone2;
    }
    public void run() {
        if (new ServerApi().syncBodyData(handler.activity, phone)) {
            handler.activity.handler.post(new RegisterSuccessRunnable2(this));
        } else {
            handler.activity.handler.post(new RegisterFailRunnable2(this));
        }
    }
}

/*
 * Posted by RegisterThread3 after syncBodyData succeeds, and it finishes the handler's
 * TalkActivity.
 */
package tiantian.eater.base.server;

class RegisterSuccessRunnable2 implements Runnable {
    final RegisterThread3 worker;
    RegisterSuccessRunnable2(RegisterThread3 worker) {
        this.worker = worker;
    }
    public void run() {
        worker.handler.activity.finish();
    }
}

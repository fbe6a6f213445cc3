/*
 * Posted by RegisterThread3 when syncBodyData fails; it shows a short "注册失败" toast on the
 * handler's TalkActivity.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class RegisterFailRunnable2 implements Runnable {
    final RegisterThread3 worker;
    RegisterFailRunnable2(RegisterThread3 worker) {
        this.worker = worker;
    }
    public void run() {
        Toast.makeText(worker.handler.activity, "注册失败", Toast.LENGTH_SHORT).show();
    }
}

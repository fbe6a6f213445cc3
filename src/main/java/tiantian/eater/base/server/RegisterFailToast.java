/*
 * Runnable posted to the activity's handler, so the failure toast is shown on the UI thread and
 * not from RegisterThread.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class RegisterFailToast implements Runnable {
	final RegisterThread thread;

	RegisterFailToast(RegisterThread threadt) {
		super();
		this.thread = threadt;
	}

	public void run() {
		Toast.makeText(thread.handler.activity, "注册失败", Toast.LENGTH_SHORT).show();
	}
}

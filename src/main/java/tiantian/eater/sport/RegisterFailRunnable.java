/*
 * Shows the registration-failure toast; RegisterThread posts it to the activity's handler so the
 * toast is made on that handler's thread.
 */
package tiantian.eater.sport;

import android.widget.Toast;

class RegisterFailRunnable implements Runnable {

	final RegisterThread registerThread;

	RegisterFailRunnable(RegisterThread registerThread) {
		this.registerThread = registerThread;
	}

	public void run() {
		Toast.makeText(this.registerThread.eventHandler.activity, "注册失败",
				Toast.LENGTH_SHORT).show();
	}
}

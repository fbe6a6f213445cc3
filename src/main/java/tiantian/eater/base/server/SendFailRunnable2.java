/*
 * Runnable posted by SendMessageThread that shows a short "fail" toast on TalkDetailActivity.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class SendFailRunnable2 implements Runnable {
	final SendMessageThread parent;

	SendFailRunnable2(SendMessageThread parent) {
		this.parent = parent;
	}

	public void run() {
		Toast.makeText(parent.parent, "fail", Toast.LENGTH_SHORT).show();

	}

}

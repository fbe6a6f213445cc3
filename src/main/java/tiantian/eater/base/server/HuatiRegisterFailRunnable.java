/*
 * Shows the 注册失败 toast on the topic activity; it is posted to the UI thread by
 * HuatiRegisterThread.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class HuatiRegisterFailRunnable implements Runnable {
	final HuatiRegisterThread thread;
	
	HuatiRegisterFailRunnable ( HuatiRegisterThread thread ) {
		this.thread = thread;
	}
	
	@Override
	public void run ( ) {
		Toast.makeText ( thread.handler.activity, "注册失败", Toast.LENGTH_SHORT ).show ( );
	}
	
}

/*
 * Shows the 注册失败 toast on the friends activity; it is posted to the UI thread by RegisterThread2.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class RegisterFailRunnable implements Runnable {
	final RegisterThread2 thread;
	
	RegisterFailRunnable ( RegisterThread2 thread ) {
		this.thread = thread;
	}
	
	@Override
	public void run ( ) {
		Toast.makeText ( thread.handler.activity, "注册失败", Toast.LENGTH_SHORT )
				.show ( );
	}
	
}

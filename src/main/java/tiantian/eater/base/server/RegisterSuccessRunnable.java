/*
 * Finishes the friends activity after a successful sync, posted by RegisterThread2.
 */
package tiantian.eater.base.server;

class RegisterSuccessRunnable implements Runnable {
	final RegisterThread2 thread;
	
	RegisterSuccessRunnable ( RegisterThread2 thread ) {
		this.thread = thread;
	}
	
	@Override
	public void run ( ) {
		// 注册成功，结束页面
		thread.handler.activity.finish ( );
	}
	
}

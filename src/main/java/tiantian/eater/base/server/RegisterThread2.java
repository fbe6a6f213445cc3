/*
 * Syncs the verified phone number through ServerApi.syncBodyData off the UI thread. It posts
 * RegisterSuccessRunnable, which finishes the activity, or RegisterFailRunnable, which shows a
 * toast.
 */
package tiantian.eater.base.server;

class RegisterThread2 extends Thread {
	final RegisterEventHandler2 handler;
	private final String phone;
	
	RegisterThread2 ( RegisterEventHandler2 handler, String phone ) {
		this.handler = handler;
		this.phone = phone;
	}
	
	@Override
	public void run ( ) {
		// 注册成功，同步到服务器
		ServerApi api = new ServerApi ( );
		if ( api.syncBodyData ( handler.activity, phone ) ) {
			handler.activity.handler.post ( new RegisterSuccessRunnable ( this ) );
		} else {
			handler.activity.handler.post ( new RegisterFailRunnable ( this ) );
		}
	}
	
}

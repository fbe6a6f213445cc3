/*
 * Syncs the verified phone number through ServerApi.syncBodyData off the UI thread. It posts a
 * failure toast when that returns false and does nothing on success.
 */
package tiantian.eater.base.server;

class HuatiRegisterThread extends Thread {
	final HuatiRegisterEventHandler handler;
	private final String phone;
	
	HuatiRegisterThread ( HuatiRegisterEventHandler handler, String phone ) {
		this.handler = handler;
		this.phone = phone;
	}
	
	@Override
	public void run ( ) {
		// 注册成功，同步到服务器
		ServerApi api = new ServerApi ( );
		if ( !api.syncBodyData ( handler.activity, phone ) ) {
			handler.activity.handler.post ( new HuatiRegisterFailRunnable ( this ) );
		}
	}
	
}

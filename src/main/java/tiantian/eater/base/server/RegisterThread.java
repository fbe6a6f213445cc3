/*
 * A worker thread that syncs body data for the phone through ServerApi. On success it queues the
 * activity's load thread; otherwise it posts a failure toast back to the UI thread.
 */
package tiantian.eater.base.server;

class RegisterThread extends Thread {
	final RegisterEventHandler handler;
	private final String phone;

	RegisterThread(RegisterEventHandler handler1,  String phone1) {
		super();
		this.handler = handler1;
		this.phone = phone1;
	}

	public void run() {
		boolean result = (new ServerApi()).syncBodyData(handler.activity,
				phone);
		if (result) {
			handler.activity.executor.execute(handler.activity.loadThread);
		} else {
			handler.activity.handler.post(new RegisterFailToast(this));
		}
	}
}

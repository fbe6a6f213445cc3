/*
 * Background thread that passes the phone number to ServerApi.syncBodyData. Only when that call
 * returns false does it post RegisterFailRunnable3 to CardActivity2's handler, and success posts
 * nothing.
 */
package tiantian.eater.base.server;

class RegisterThread4 extends Thread {
	final RegisterEventHandler3 parent;
	private final String phoneNumber;

	RegisterThread4(RegisterEventHandler3 parent, String phoneNumber) {
		this.parent = parent;
		this.phoneNumber = phoneNumber;

	}

	public void run() {

		ServerApi mServerApi = new ServerApi();

		boolean result = mServerApi.syncBodyData(parent.parent, phoneNumber);

		if (!result) {
			parent.parent.handler.post(new RegisterFailRunnable3(this));
		}

	}

}

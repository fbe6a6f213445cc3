/*
 * A background loop for BgroundService. Every five seconds it fetches user info through ServerApi
 * and passes any non-null reply to the service's helper.
 */
package tiantian.eater.base.server;

class MessagePoller implements Runnable {
	final BgroundService service;

	MessagePoller(BgroundService service) {
		super();
		this.service = service;
	}

	public void run() {
		do {
			// The loop ends as soon as the service's running flag is true. The flag is checked
			// only at the top of each pass.
			if (service.running) {
				return;
			}
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			String result = (new ServerApi()).fetchUserInfo("");
			if (result != null && this.service.helper != null) {
				this.service.helper.onResult(result);
			}
		} while (true);
	}
}

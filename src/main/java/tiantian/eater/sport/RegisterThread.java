/*
 * Syncs body data for the verified phone on a background thread, then posts RegisterFinishRunnable
 * or RegisterFailRunnable to the activity's handler, depending on the boolean result.
 */
package tiantian.eater.sport;

import tiantian.eater.base.server.ServerApi;

class RegisterThread extends Thread {

	final RegisterEventHandler eventHandler;
	private final String phone;

	RegisterThread(RegisterEventHandler eventHandler, String phone) {
		this.eventHandler = eventHandler;
		this.phone = phone;
	}

	public void run() {
		ServerApi server = new ServerApi();
		if (server.syncBodyData(this.eventHandler.activity, phone)) {
			this.eventHandler.activity.handler.post(new RegisterFinishRunnable(this));
		} else
			this.eventHandler.activity.handler.post(new RegisterFailRunnable(this));
	}
}

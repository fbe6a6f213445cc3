/*
 * Closes SportTalkActivity after a successful sync; RegisterThread posts it through the activity's
 * handler.
 */
package tiantian.eater.sport;

class RegisterFinishRunnable implements Runnable {

	final RegisterThread registerThread;

	RegisterFinishRunnable(RegisterThread registerThread) {
		this.registerThread = registerThread;
	}

	public void run() {
		this.registerThread.eventHandler.activity.finish();
	}

}

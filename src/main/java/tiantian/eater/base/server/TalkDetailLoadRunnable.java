/*
 * Runnable that passes a comments string to TalkDetailActivity's startLoad when it runs.
 */
package tiantian.eater.base.server;

class TalkDetailLoadRunnable implements Runnable {
	final TalkDetailActivity parent;
	private final String comments;

	TalkDetailLoadRunnable(TalkDetailActivity parent, String comments) {
		this.parent = parent;
		this.comments = comments;
	}

	public void run() {
		parent.startLoad(comments);

	}

}

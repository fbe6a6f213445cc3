/*
 * Runnable posted when a list load fails; it closes TalkListActivity's progress dialog if one
 * exists.
 */
package tiantian.eater.base.server;

class TalkListCancelRunnable implements Runnable {
	final TalkListLoadThread parent;

	TalkListCancelRunnable(TalkListLoadThread parent) {
		this.parent = parent;
	}

	public void run() {

		if (parent.parent.progressDialog != null) {
			parent.parent.progressDialog.cancel();
		}

	}

}

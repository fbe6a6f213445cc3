/*
 * Background thread that sends CardActivity2's accountId, pendingKey and lastValue to
 * ServerApi.queryByLabel with 3, then calls startSyncThread.
 */
package tiantian.eater.base.server;

class CardUploadThread extends Thread {
	final CardActivity2 parent;

	CardUploadThread(CardActivity2 parent) {
		this.parent = parent;

	}

	public void run() {
		ServerApi mServerApi = new ServerApi();

		mServerApi.queryByLabel(parent.accountId,
				parent.pendingKey, parent.lastValue, 3);

		parent.startSyncThread();

	}

}

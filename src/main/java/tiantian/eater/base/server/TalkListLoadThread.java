/*
 * Sets loading to true before the fetch and back to false on both exit paths. It posts
 * TalkListUpdateRunnable on success, or TalkListCancelRunnable when the reply is unusable.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;

/**
 * Fetches the record for parent.userId off the UI thread and parses it into stats and items.
 */
class TalkListLoadThread extends Thread {
	final TalkListActivity parent;

	TalkListLoadThread(TalkListActivity parent) {
		this.parent = parent;
	}

	public void run() {
		parent.loading = true;
		ServerApi mServerApi = new ServerApi();
		// items is replaced before the fetch, so a failed load leaves it empty.
		parent.items = new ArrayList<String>();
		String textFromServer = mServerApi.fetchMeById(parent.userId);
		// A null reply, "-1", or a reply without ";" counts as a failure.
		if (null == textFromServer || textFromServer.equals("-1") || !textFromServer.contains(";")) {
			parent.loading = false;
			parent.handler.post(new TalkListCancelRunnable(this));
			return;
		}
		// The first ";" part holds comma-separated stats and the rest are items; for example
		// "7,120;5_30;9_12" gives stats {"7","120"} and items "5_30" and "9_12".
		String[] texts = textFromServer.split(";");

		if (texts != null) {
			// A first part without a comma leaves the earlier stats unchanged, and later parts
			// without "_" are dropped.
			if (texts[0] != null && texts[0].contains(",")) {
				parent.stats = texts[0].split(",");
			}
			for (int i = 1; i < texts.length; i++) {
				if (texts[i] != null && texts[i].contains("_")) {
					parent.items.add(texts[i]);
				}
			}
		}
		parent.loading = false;

		parent.handler.post(new TalkListUpdateRunnable(this));

	}

}

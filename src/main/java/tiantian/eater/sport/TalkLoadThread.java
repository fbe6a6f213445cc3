/*
 * Fetches the post list off the UI thread, keeps the entries that contain "_", splits the first
 * six of them into fields, and posts a TalkListUpdater to hand them over.
 */
package tiantian.eater.sport;

import java.util.ArrayList;
import java.util.List;

import tiantian.eater.base.server.ServerApi;

class TalkLoadThread extends Thread {

	final SportTalkActivity activity;
	/** Built here and handed to the activity on the UI thread, so the feed never reads it half-built. */
	String[][] talkList;

	TalkLoadThread(SportTalkActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ServerApi server = new ServerApi();
		List<String> list = new ArrayList<String>();
		String res[] = server.fetchStateListByType(25, 15);
		if (res != null) {
			for (int i = 0; i < res.length; i++) {
				if (res[i] == null)
					continue;
				if (res[i].contains("_")) {
					list.add(res[i]);
				}
			}
		}
		if (list.size() > 0) {
			int len = list.size();
			if (len > 6)
				len = 6;
			// split replaces each row, so the inner length 7 is discarded; each row has as many
			// fields as split yields.
			this.talkList = new String[len][7];
			for (int i = 0; i < len; i++) {
				this.talkList[i] = list.get(i).split("_");
			}
		}

		// Posted even when nothing was kept, so the updater can show its network-error toast.
		this.activity.handler.post(new TalkListUpdater(this));
	}

}

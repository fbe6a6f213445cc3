/*
 * Fetches a remote count for a phone number on a background thread and stores it in slot 1 of the
 * user's saved counts, which SportTalkActivity adds to its local punch-day total.
 */
package tiantian.eater.sport;

import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.server.ServerApi;

class FetchCountThread extends Thread {

	final SportTalkActivity activity;
	private final String phone;

	FetchCountThread(SportTalkActivity sportTalkActivity, String phone) {
		this.activity = sportTalkActivity;
		this.phone = phone;
	}

	public void run() {
		ServerApi server = new ServerApi();
		String res = server.queryStateTable(27, 15, phone);
		try {
			// The reply must parse as an integer; any parse or save failure is swallowed, so the
			// stored count stays as it was.
			int count = Integer.valueOf(res);
			UserProfile uProfileDb = new UserProfile(this.activity);
			int[] param = uProfileDb.getCounts();
			param[1] = count;
			uProfileDb.saveCounts(param);
		} catch (Exception e) {
		}
	}

}

/*
 * Sends a punch post to the server off the UI thread, then asks the activity to reload the talk
 * feed so the new post can appear.
 */
package tiantian.eater.sport;

import tiantian.eater.base.server.ServerApi;

class PunchThread extends Thread {

	final SportTalkActivity activity;
	private final String phone;
	private final String head;
	private final String punchRecord;
	private final String sportCount;

	PunchThread(SportTalkActivity sportTalkActivity, String phone, String head,
			String punchRecord, String sportCount) {
		activity = sportTalkActivity;
		this.phone = phone;
		this.head = head;
		this.punchRecord = punchRecord;
		this.sportCount = sportCount;
	}

	public void run() {
		ServerApi server = new ServerApi();
		// The parts are joined with no separator, so each supplies its own ending: head and the
		// record end in a comma, and the count ends in its unit.
		server.queryByLabel(phone, head + punchRecord + sportCount, "", 15);
		this.activity.loadTalk();
	}

}

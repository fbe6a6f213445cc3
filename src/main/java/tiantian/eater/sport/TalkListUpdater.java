/*
 * Runs on the activity's handler thread after TalkLoadThread finishes. It copies the thread's rows
 * into the activity and sets a new TalkAdapter, or shows a network-error toast when there are no
 * rows.
 */
package tiantian.eater.sport;

import android.widget.Toast;

class TalkListUpdater implements Runnable {

	final TalkLoadThread talkThread;

	TalkListUpdater(TalkLoadThread talkThread) {
		this.talkThread = talkThread;
	}

	public void run() {
		// A failed load leaves the earlier talkList in place, so earlier rows still count as a
		// success here.
		if (this.talkThread.talkList != null)
			this.talkThread.activity.talkList = this.talkThread.talkList;
		if (this.talkThread.activity.talkList != null
				&& this.talkThread.activity.talkList.length > 0) {
			TalkAdapter adapter = new TalkAdapter(this.talkThread.activity, this.talkThread.activity);
			this.talkThread.activity.talkListView.setAdapter(adapter);
		} else {
			Toast.makeText(this.talkThread.activity, "网络连接异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

}

/*
 * UI-thread step after a successful load that closes the progress dialog and stores the first stat
 * as the user id and the second as countText. It then shows a fresh RankScoreAdapter, or hides the
 * list when items is empty.
 */
package tiantian.eater.base.server;

import android.view.View;

import tiantian.eater.base.storage.UserProfile;

class TalkListUpdateRunnable implements Runnable {
	final TalkListLoadThread parent;

	TalkListUpdateRunnable(TalkListLoadThread parent) {
		this.parent = parent;
	}

	public void run() {
		if (parent.parent.progressDialog != null) {
			parent.parent.progressDialog.cancel();
		}
		if(parent.parent.stats!= null&&parent.parent.stats [0] != null){
			UserProfile userProfile = new UserProfile(parent.parent);

			try{
				// A non-numeric first stat is swallowed, leaving the stored user id as it was.
				userProfile.setUserId(Integer.valueOf(parent.parent.stats [0]));
				}catch(Exception e){}
			
			// updateCount runs only when a second stat exists.
			if(parent.parent.stats.length > 1 && parent.parent.stats [1] != null){
				parent.parent.countText = parent.parent.stats [1];
				parent.parent.updateCount();
			}
		}

		if (parent.parent.items.size() > 0) {
			parent.parent.listView.setVisibility(View.VISIBLE);
			// A new adapter is needed each time because RankScoreAdapter parses items only in its
			// constructor.
			parent.parent.adapter = new RankScoreAdapter(parent.parent,
					parent.parent);
			parent.parent.listView.setAdapter(parent.parent.adapter);
		} else {
			parent.parent.listView.setVisibility(View.GONE);
		}

	}
}

/*
 * Background thread that, for a logged-in user, fetches the score reply and posts it for display.
 * It starts the activity's list load thread in that case and also when there is no login.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;

class ScoreSearchThread extends Thread {
    final ScoreListActivity activity;

    ScoreSearchThread(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    @Override
    public void run() {
        activity.needsDialog = true;
        ServerApi serverApi = new ServerApi();
        activity.items = new ArrayList<String>();
        if (activity.loginName == null || activity.loginName.equals("")) {
		     // loadThread is a Thread, so it can be started once per object; a second start
		     // throws.
		     activity.loadThread.start();
		} else {
			String result = serverApi.updateScore(0, activity.loginName);
	        if (result != null && !result.equals("-1") && result.contains(";")) {
	            activity.loadThread.start();
	            activity.handler.post(new ScoreSearchShowRunnable(this, result));
	        } else {
	            activity.needsDialog = false;
	            activity.handler.post(new ScoreSearchEmptyRunnable(this));
	        }
		}
    }
}

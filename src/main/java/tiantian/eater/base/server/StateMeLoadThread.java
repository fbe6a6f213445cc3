/*
 * Loads a user's state entries off the UI thread, keeps those whose field 6 is one of six accepted
 * codes, sorts them into followNames and fansNames, then posts StateMeShowRunnable.
 */
package tiantian.eater.base.server;

import android.text.TextUtils;

import java.util.ArrayList;

class StateMeLoadThread extends Thread {
    final StateMeActivity activity;

    StateMeLoadThread(StateMeActivity stateMeActivity) {
	activity = stateMeActivity;
    }

    @Override
    public void run() {
	// isResumed is set for the length of the load and cleared before the UI post.
	activity.isResumed = true;
	final ServerApi serverApi = new ServerApi();
	// Both lists are replaced before the fetch, so a null reply leaves them empty but still posts
	// the show step.
	activity.followNames = new ArrayList<String>();
	activity.fansNames = new ArrayList<String>();
	final String[] results = serverApi
		.fetchStateByLike(activity.userId);
	if (results != null)
	    for (int i = 0; i < results.length; i++) {
		if (results[i] == null || !results[i].contains("_")) {
		    continue;
		}
		final String[] ary = results[i].split("_");
		// Entries need at least 7 fields: a_b_c_d_e_f_3 passes, while a_b_c_d_e_f_5 is skipped.
		if (ary.length <= 6
			|| (!ary[6].equals("3") && !ary[6].equals("4")
			    && !ary[6].equals("10") && !ary[6].equals("11")
			    && !ary[6].equals("12") && !ary[6].equals("15"))) {
		    continue;
		}
		// If field 2 equals userId the entry goes to followNames, and a non-empty field 1 puts it in
		// fansNames. One entry can land in both lists.
		if (ary[2].equals(activity.userId)) {
		    activity.followNames.add(results[i]);
		}
		if (!TextUtils.isEmpty(ary[1])) {
		    activity.fansNames.add(results[i]);
		}
	    }
	activity.isResumed = false;
	activity.handler.post(new StateMeShowRunnable(StateMeLoadThread.this));
    }
}

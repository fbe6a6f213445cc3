/*
 * Runnable that raises the activity's syncState to at least the card-day count from CardStats,
 * never lowering it, and saves the result through UserProfile.
 */
package tiantian.eater.base.server;

import tiantian.eater.base.database.CardStats;
import tiantian.eater.base.storage.UserProfile;

class WeightSaveTask implements Runnable {
	final PointsLoadThread pointsThread;

	WeightSaveTask(PointsLoadThread pointsLoadThread) {
		super();
		pointsThread = pointsLoadThread;
	}

	public void run() {
		int i = CardStats.countCardDays(pointsThread.activity);
		if (pointsThread.activity.syncState < i) {
			pointsThread.activity.syncState = i;
		}
		(new UserProfile(pointsThread.activity)).saveSyncState(pointsThread.activity.syncState);
	}
}

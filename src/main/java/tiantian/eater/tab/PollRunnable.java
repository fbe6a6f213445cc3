/*
 * Repeating task on the more screen's handler that rebuilds the exercise recommendation list,
 * refills the keyword flow and shows it.
 */
package tiantian.eater.tab;

import tiantian.eater.exercise.recommend.ExerciseRecommender;

class PollRunnable implements Runnable {
    final MoreActivity activity;

    PollRunnable(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void run() {
    	if (!activity.isActive) {
			// Once the screen is inactive, every pending callback and message on the handler is
			// cleared, which ends the cycle.
			activity.handler.removeCallbacksAndMessages(null);
		} else {
			ExerciseRecommender exerciseRecommender = new ExerciseRecommender();
			activity.codes = exerciseRecommender.buildFullList(activity);
			activity.keywordsFlow.clearKeywords();
			activity.fillKeywords(activity.keywordsFlow, activity.codes);
			activity.keywordsFlow.show(2);
			// reschedule itself while the activity is active
			if (activity.isActive) {
				activity.handler.removeCallbacksAndMessages(null);
				// Clearing first leaves only this one copy pending, repeating every 3800 ms.
				activity.handler.postDelayed(this, 3800);
			}
		}
    }
}

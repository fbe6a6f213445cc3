/*
 * Click handler that shows followNames in newsList through a new FoodListAdapter and hides
 * emptyView, or does the reverse when followNames is empty; loadingMore is reset only in the
 * non-empty case.
 */
package tiantian.eater.base.server;

import android.view.View;

class StateMeShowMyAltListener implements View.OnClickListener {
    final StateMeActivity activity;

    StateMeShowMyAltListener(StateMeActivity stateMeActivity) {
	activity = stateMeActivity;
    }

    @Override
    public void onClick(View v) {
	if (activity.followNames.size() > 0) {
	    activity.newsList.setVisibility(View.VISIBLE);
	    activity.emptyView.setVisibility(View.GONE);
	    activity.adapter = new FoodListAdapter(activity,
		    activity, activity.followNames);
	    activity.newsList.setAdapter(activity.adapter);
	    activity.loadingMore = false;
	} else {
	    activity.newsList.setVisibility(View.GONE);
	    activity.emptyView.setVisibility(View.VISIBLE);
	}
    }
}

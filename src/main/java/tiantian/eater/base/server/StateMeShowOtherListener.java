/*
 * Click handler that shows fansNames in newsList through a new FoodListAdapter and hides
 * emptyView, or does the reverse when fansNames is empty; loadingMore is reset only in the
 * non-empty case.
 */
package tiantian.eater.base.server;

import android.view.View;

class StateMeShowOtherListener implements View.OnClickListener {
    final StateMeActivity activity;

    StateMeShowOtherListener(StateMeActivity stateMeActivity) {
	activity = stateMeActivity;
    }

    @Override
    public void onClick(View v) {
	if (activity.fansNames.size() > 0) {
	    activity.newsList.setVisibility(View.VISIBLE);
	    activity.emptyView.setVisibility(View.GONE);
	    activity.adapter = new FoodListAdapter(activity,
		    activity, activity.fansNames);
	    activity.newsList.setAdapter(activity.adapter);
	    activity.loadingMore = false;
	} else {
	    activity.newsList.setVisibility(View.GONE);
	    activity.emptyView.setVisibility(View.VISIBLE);
	}
    }
}

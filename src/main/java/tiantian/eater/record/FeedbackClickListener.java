/*
 * Click handler that sends the food's category with a "_check" suffix as feedback and confirms
 * with a toast, or only shows a no-network toast when offline.
 */
package tiantian.eater.record;

import android.view.View;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

/**
 * reports the current food for checking when the network is available
 */
class FeedbackClickListener implements View.OnClickListener {
    /**
     * Host activity; its food field is read on each click, so it must be non-null by then and the
     * category sent is that of the food loaded at that moment.
     */
    final FoodSearchActivity activity;
    FeedbackClickListener(FoodSearchActivity foodSearchActivity) {
        activity = foodSearchActivity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.sendFeedback(activity, activity.food.getCategory()+"_check");
            Toast.makeText(activity, activity.getString(R.string.advice_back), Toast.LENGTH_SHORT).show();
        }else
            Toast.makeText(activity, activity.getString(R.string.netavilable), Toast.LENGTH_SHORT).show();

    }
}

/*
 * Opens the card screen from the more screen after logging a "card" timing event and bumping a
 * shared usage counter.
 */
package tiantian.eater.tab;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.server.CardActivity;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;

class CardClickListener implements View.OnClickListener {
    final MoreActivity activity;

    CardClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
    	AppUtils.recordTime("card");
    	// Slot 1 of the shared ParamHolder.params array counts card taps; the sibling listeners
    	// bump slots 2, 3, 5 and 6.
    	ParamHolder.params[1]++;
        Intent intent = new Intent();
        intent.setClass(activity, CardActivity.class);
        activity.startActivity(intent);
    }
}

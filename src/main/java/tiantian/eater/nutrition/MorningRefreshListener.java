/*
 * Tapping the attached view calls shareMeal on the MorningActivity given at construction.
 */
package tiantian.eater.nutrition;

import android.view.View;

class MorningRefreshListener implements View.OnClickListener {
    final MorningActivity activity;

    MorningRefreshListener(MorningActivity morningActivity) {
        super();
        activity = morningActivity;
    }

    public void onClick(View view) {
        activity.shareMeal();
    }
}

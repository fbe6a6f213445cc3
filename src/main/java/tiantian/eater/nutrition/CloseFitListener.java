/*
 * Closes the FitActivity passed in at construction by calling its finish method when the attached
 * view is clicked.
 */
package tiantian.eater.nutrition;

import android.view.View;

class CloseFitListener implements View.OnClickListener {
    final FitActivity activity;

    CloseFitListener(FitActivity fitActivity) {
        super();
        activity = fitActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

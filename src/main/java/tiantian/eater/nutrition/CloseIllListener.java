/*
 * Closes the IllActivity passed in at construction by calling its finish method when the attached
 * view is clicked.
 */
package tiantian.eater.nutrition;

import android.view.View;

class CloseIllListener implements View.OnClickListener {
    final IllActivity activity;

    CloseIllListener(IllActivity illActivity) {
        super();
        activity = illActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

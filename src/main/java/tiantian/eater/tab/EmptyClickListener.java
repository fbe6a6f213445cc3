/*
 * Click listener for the test screen; it only holds the activity, and its click does nothing.
 */
package tiantian.eater.tab;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final TestActivity activity;

    EmptyClickListener(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public void onClick(View view) {
    }
}

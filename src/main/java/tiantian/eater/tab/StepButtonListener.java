/*
 * Click handler that moves the second test screen to its next step through nextStep.
 */
package tiantian.eater.tab;

import android.view.View;

class StepButtonListener implements View.OnClickListener {
    final TestActivity2 activity;

    StepButtonListener(TestActivity2 testActivity2) {
        this.activity = testActivity2;
    }

    @Override
    public void onClick(View view) {
        activity.nextStep();
    }
}

/*
 * Cycles the test meal type 0, 1, 2 and back to 0 on each tap, showing the step index and meal
 * type in the band text.
 */
package tiantian.eater.tab;

import android.view.View;

class StepCounterListener implements View.OnClickListener {
    final TestActivity2 activity;

    StepCounterListener(TestActivity2 testActivity2) {
        this.activity = testActivity2;
    }

    @Override
    public void onClick(View view) {
        activity.mealType++;
        if(activity.mealType>2) activity.mealType = 0;
        activity.showBandView.setText("第"+activity.stepIndex+"项"+"|time:"+activity.mealType);
    }
}

/*
 * Flips the test screen's saving flag on each tap; StepAdvanceListener shows that flag in the
 * title.
 */
package tiantian.eater.tab;

import android.view.View;

class ToggleSaveListener implements View.OnClickListener {
    final TestActivity activity;

    ToggleSaveListener(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public void onClick(View view) {
        activity.saving = !activity.saving;      	
    }
}

/*
 * Click handler for a QuestionActivity control that closes the question screen by calling finish
 * on the owning activity.
 */
package tiantian.eater.setting.body;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final QuestionActivity activity;

    FinishClickListener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}

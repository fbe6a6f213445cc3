/*
 * Click handler that gathers QuestionActivity's answers through collectAnswers and opens
 * ResultActivity, passing the text as the "result" extra. The question screen stays open beneath
 * the report.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

class ResultOpenListener implements View.OnClickListener {
    final QuestionActivity activity;

    ResultOpenListener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View view) {
        String result = this.activity.collectAnswers();
        Intent intent = new Intent();
        intent.setClass(this.activity, ResultActivity.class);
        intent.putExtra("result", result);
        this.activity.startActivity(intent);
    }
}

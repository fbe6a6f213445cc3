/*
 * Click handler that moves QuestionActivity back one question page and redraws it through
 * showQuestion.
 */
package tiantian.eater.setting.body;

import android.view.View;
import android.widget.Toast;

class PreviousPageListener implements View.OnClickListener {
    final QuestionActivity activity;

    PreviousPageListener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The result views are hidden even on the first page, because this happens before the
        // bounds check.
        if (this.activity.resultText.getVisibility() == 0) {
            this.activity.resultText.setVisibility(8);
        }
        if (this.activity.resultButton.getVisibility() == 0) {
            this.activity.resultButton.setVisibility(8);
        }
        if (this.activity.index > 0) {
            QuestionActivity questionActivity = this.activity;
            questionActivity.index--;
            this.activity.showQuestion();
            return;
        }
        // At index 0 the index stays as it is, and a toast says this is already the first page.
        Toast.makeText(this.activity, "已经是第一页了", 0).show();
    }
}

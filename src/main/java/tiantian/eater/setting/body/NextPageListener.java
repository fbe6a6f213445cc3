/*
 * Click handler that moves QuestionActivity on to the next question page, first hiding any visible
 * result text and result button.
 */
package tiantian.eater.setting.body;

import android.view.View;
import android.widget.Toast;

import tiantian.eater.base.nutrition.NutritionData;

class NextPageListener implements View.OnClickListener {
    final QuestionActivity activity;

    NextPageListener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The last page is at index nutrientCounts.length - 1. For example, with 5 rows, a click
        // at index 4 shows the "already at the last page" toast instead.
        if (this.activity.index < NutritionData.nutrientCounts.length - 1) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            if (this.activity.resultText.getVisibility() == 0) {
                this.activity.resultText.setVisibility(8);
            }
            if (this.activity.resultButton.getVisibility() == 0) {
                this.activity.resultButton.setVisibility(8);
            }
            QuestionActivity questionActivity = this.activity;
            questionActivity.index++;
            this.activity.showQuestion();
            return;
        }
        Toast.makeText(this.activity, "已到达最后一页", 0).show();
    }
}

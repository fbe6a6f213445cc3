/*
 * Click handler that records checkBox3's state in column 2 of the nutrientCounts row for
 * activity.index, the current question page.
 */
package tiantian.eater.setting.body;

import android.view.View;

import tiantian.eater.base.nutrition.NutritionData;

class SymptomCheckBox2Listener implements View.OnClickListener {
    final QuestionActivity activity;

    SymptomCheckBox2Listener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View view) {
        // Checking stores 1 and unchecking stores 0, replacing any earlier answer for this page.
        if (this.activity.checkBox3.isChecked()) {
            NutritionData.nutrientCounts[this.activity.index][2] = 1;
        } else {
            NutritionData.nutrientCounts[this.activity.index][2] = 0;
        }
    }
}

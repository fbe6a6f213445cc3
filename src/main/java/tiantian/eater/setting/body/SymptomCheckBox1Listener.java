/*
 * Click handler that records checkBox2's state in column 1 of the static nutrientCounts row
 * selected by the current question index.
 */
package tiantian.eater.setting.body;

import android.view.View;

import tiantian.eater.base.nutrition.NutritionData;

class SymptomCheckBox1Listener implements View.OnClickListener {
    final QuestionActivity activity;

    SymptomCheckBox1Listener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View view) {
        // The cell always ends up as a 0 or 1 flag: 1 when the box is checked, 0 otherwise.
        if (this.activity.checkBox2.isChecked()) {
            NutritionData.nutrientCounts[this.activity.index][1] = 1;
        } else {
            NutritionData.nutrientCounts[this.activity.index][1] = 0;
        }
    }
}

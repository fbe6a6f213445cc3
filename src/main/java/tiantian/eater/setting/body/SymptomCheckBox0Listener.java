/*
 * Click handler that stores checkBox1's state for the current question in column 0 of
 * NutritionData.nutrientCounts, at row activity.index.
 */
package tiantian.eater.setting.body;

import android.view.View;

import tiantian.eater.base.nutrition.NutritionData;

class SymptomCheckBox0Listener implements View.OnClickListener {
    final QuestionActivity activity;

    SymptomCheckBox0Listener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View view) {
        // A checked box writes 1 and an unchecked box writes 0, replacing whatever value the cell
        // held before.
        if (this.activity.checkBox1.isChecked()) {
            NutritionData.nutrientCounts[this.activity.index][0] = 1;
        } else {
            NutritionData.nutrientCounts[this.activity.index][0] = 0;
        }
    }
}

/*
 * Decides what the doctor button does, based on the NutritionActivity's current score.
 */
package tiantian.eater.nutrition;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class NutritionCheckListener implements View.OnClickListener {
    final NutritionActivity activity;

    NutritionCheckListener(NutritionActivity nutritionActivity) {
        super();
        activity = nutritionActivity;
    }

    public void onClick(View view) {
        // refreshScore clamps the score to 0–99, so the toast appears only for scores from 90 to
        // 99. Any lower score opens IllActivity.
        if (activity.score < 90) {
            Intent intent = new Intent(activity, IllActivity.class);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "暂未监测到不良现象", Toast.LENGTH_SHORT).show();
        }
    }
}

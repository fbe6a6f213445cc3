/*
 * Starts NutritionActivity from the MorningActivity held at construction when the attached view is
 * clicked, using an explicit intent with no extras.
 */
package tiantian.eater.nutrition;

import android.content.Intent;
import android.view.View;

class OpenNutritionFromMorningListener implements View.OnClickListener {
    final MorningActivity activity;

    OpenNutritionFromMorningListener(MorningActivity morningActivity) {
        super();
        activity = morningActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, NutritionActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Opens KindActivity from NutritionActivity on any click, whichever view was clicked.
 */
package tiantian.eater.nutrition;

import android.content.Intent;
import android.view.View;

class KindClickListener implements View.OnClickListener {

    final NutritionActivity activity;

    KindClickListener(NutritionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, KindActivity.class));
    }

}

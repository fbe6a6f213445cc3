/*
 * Starts NutritionActivity from the FdTestActivity held at construction when the attached view is
 * clicked, using an explicit intent with no extras.
 */
package tiantian.eater.nutrition;

import android.content.Intent;
import android.view.View;

class OpenNutritionListener implements View.OnClickListener {
    final FdTestActivity activity;

    OpenNutritionListener(FdTestActivity showMainActivity1) {
        super();
        activity = showMainActivity1;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, NutritionActivity.class);
        activity.startActivity(intent);
    }
}

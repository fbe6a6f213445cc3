/*
 * Click handler that reveals the nutrition scroll area, binds the result views to the activity and
 * shows the activity's current food; binding must come first because showResult writes into those
 * views.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.R;

/**
 * show nutrition data
 */
class ShowResultClickListener implements View.OnClickListener {
    final FoodSearchActivity foodSearchActivity;
    ShowResultClickListener(FoodSearchActivity foodSearchActivity) {
        this.foodSearchActivity = foodSearchActivity;
    }

    @Override
    public void onClick(View v) {
        foodSearchActivity.findViewById(R.id.scrolls).setVisibility(View.VISIBLE);
        foodSearchActivity.resultView.bindViews(foodSearchActivity);
        foodSearchActivity.resultView.showResult(foodSearchActivity, foodSearchActivity.food);
    }
}

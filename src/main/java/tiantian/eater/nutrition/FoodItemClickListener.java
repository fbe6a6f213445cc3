package tiantian.eater.nutrition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.record.FoodSearchActivity;

/**
 * Opens FoodSearchActivity for the recommended food in the clicked row.
 */
class FoodItemClickListener implements AdapterView.OnItemClickListener {
	final FdTestActivity activity;

	FoodItemClickListener(FdTestActivity fdTestActivity) {
		super();
		activity = fdTestActivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int pos, long arg) {
		Intent intent = new Intent();
		intent.putExtra("name", activity.foods[pos]);
		intent.setClass(activity, FoodSearchActivity.class);
		activity.startActivity(intent);
	}
}

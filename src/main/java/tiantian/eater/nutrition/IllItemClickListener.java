package tiantian.eater.nutrition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.record.FoodSearchActivity;

/**
 * Opens FoodSearchActivity for the recommended food in the clicked row of the problem screen.
 */
class IllItemClickListener implements AdapterView.OnItemClickListener {
	final IllActivity activity;

	IllItemClickListener(IllActivity illActivity) {
		super();
		activity = illActivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int pos, long arg) {
		Intent intent = new Intent();
		intent.putExtra("name", activity.foodNames[pos]);
		intent.setClass(activity, FoodSearchActivity.class);
		activity.startActivity(intent);
	}
}

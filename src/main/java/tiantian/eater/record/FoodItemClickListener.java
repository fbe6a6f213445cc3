package tiantian.eater.record;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A recommended food tapped on the advice screen is searched in MulSearchActivity by its name.
 */
class FoodItemClickListener implements AdapterView.OnItemClickListener {
	final ShowFdsActivity activity;

	FoodItemClickListener(ShowFdsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		Intent intent = new Intent(activity, MulSearchActivity.class);
		intent.putExtra("name", activity.names[position]);
		activity.startActivity(intent);
	}
}

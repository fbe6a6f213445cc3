/*
 * Opens the food search screen for a tapped warning row, passing the food id found at the same
 * position in the owning FoodWarnView's foodIds list.
 */
package tiantian.eater.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.record.FoodSearchActivity;

class FoodItemClickListener implements AdapterView.OnItemClickListener {
	final FoodWarnView warnView;

	FoodItemClickListener(FoodWarnView warnview) {
		super();
		warnView = warnview;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view,
			int pos, long arg) {
		Intent intent = new Intent();
		intent.setClass(warnView.context, FoodSearchActivity.class);// 直接跳到食物搜索界面当中。
		// Rows are matched to foodIds by position, so foodIds must follow the row order; with no
		// ids the tap does nothing.
		if (warnView.foodIds!=null && warnView.foodIds.size() > 0) {
			intent.putExtra("_id", Integer.valueOf((warnView.foodIds.get(pos)) ));
			warnView.context.startActivity(intent);
		}
	}
}

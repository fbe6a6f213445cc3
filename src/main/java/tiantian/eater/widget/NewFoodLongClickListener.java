/*
 * Opens NewFoodActivity on a long press, with the searcher's current name under "name", and
 * dismisses the given dialog if it is not null.
 */
package tiantian.eater.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import tiantian.eater.record.NewFoodActivity;

class NewFoodLongClickListener implements View.OnLongClickListener {
	final SearchView searchView;
	private final AlertDialog Dialog;

	NewFoodLongClickListener(SearchView searchView, AlertDialog Dialog) {
		this.searchView = searchView;
		this.Dialog = Dialog;
	}

	@Override
	public boolean onLongClick(View v) {// 长按添加
		Intent intent = new Intent();
		intent.setClass(searchView.context, NewFoodActivity.class);
		intent.putExtra("name", searchView.foodSearcher.getName());
		searchView.context.startActivity(intent);
		if (Dialog != null)
			Dialog.cancel();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}

/*
 * Opens NewFoodActivity for the name currently held by the search view's food searcher, then
 * dismisses the no-result dialog if one was given.
 */
package tiantian.eater.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import tiantian.eater.record.NewFoodActivity;

class NewFoodClickListener implements View.OnClickListener {
	final SearchView searchView;
	private final AlertDialog Dialog;

	NewFoodClickListener(SearchView searchView, AlertDialog Dialog) {
		this.searchView = searchView;
		this.Dialog = Dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(searchView.context, NewFoodActivity.class);
		// The new-food screen receives the searched name under the "name" extra.
		intent.putExtra("name", searchView.foodSearcher.getName());
		searchView.context.startActivity(intent);// 新开一个activity,就是添加食物,新食物
		// The dialog may be null, and it is then left alone.
		if (Dialog != null)
			Dialog.cancel();
	}
}

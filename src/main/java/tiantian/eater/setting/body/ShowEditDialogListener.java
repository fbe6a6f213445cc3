/*
 * Opens the weight screen's target edit dialog when its target text is tapped.
 */
package tiantian.eater.setting.body;

import android.view.View;

class ShowEditDialogListener implements View.OnClickListener {

	final WeightActivity activity;

	ShowEditDialogListener(WeightActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.showEditDialog();
	}
}

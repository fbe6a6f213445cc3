/*
 * Item-click handler for a list shown in a dialog: it closes the dialog, then runs a keyword
 * search on the activity's searchView with the clicked name.
 */
package tiantian.eater.record;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SearchItemClickListener implements OnItemClickListener {
	final MulSearchActivity activity;
	private final Dialog dialog;
	private final String[] names;

	SearchItemClickListener(MulSearchActivity activity, Dialog dialog,
			String[] names) {
		this.activity = activity;
		this.dialog = dialog;
		this.names = names;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int which,
			long id) {
		// The click position indexes names directly, so names must match the list's rows
		// one-to-one; a position past its end throws.
		dialog.cancel();
		activity.searchView.searchKeyword(names[which]);
	}

}

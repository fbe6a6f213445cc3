/*
 * Turns a long press on a sport row into SportActivity's delete dialog for that position;
 * returning true consumes the press, so no item click follows.
 */
package tiantian.eater.sport;

import android.view.View;
import android.widget.AdapterView;

class SportItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final SportActivity sportActivity;

	SportItemLongClickListener(SportActivity sportActivity) {
		this.sportActivity = sportActivity;
	}

	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		this.sportActivity.showDeleteDialog(arg2);
		return true;
	}

}

/*
 * Opens the edit dialog for a tapped search result, using the activity's shared cursor.
 */
package tiantian.eater.sport;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	SearchItemClickListener(SportSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The guard skips the tap when no query has run or when the cursor has fewer rows than the
		// position. Moving the cursor changes its position for every other reader of
		// activity.cursor.
		if (activity.cursor != null && activity.cursor.getCount() > position) {
			activity.cursor.moveToPosition(position);
			activity.showSportEditDialog(activity.cursor.getString(0),
					activity.cursor.getString(1));
		}
	}

	final SportSearchActivity activity;
}

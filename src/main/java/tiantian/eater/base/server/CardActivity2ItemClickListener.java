/*
 * Opens TalkDetailActivity for a tapped row of CardActivity2's cardRecords, passing the record's
 * fields as extras with "from" set to "weight".
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CardActivity2ItemClickListener implements AdapterView.OnItemClickListener {

	final CardActivity2 parent;

	CardActivity2ItemClickListener(CardActivity2 parent) {
		this.parent = parent;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// A click opens the clicked record when it has the six fields read below.
		if (parent.cardRecords != null && arg2 < parent.cardRecords.length
				&& parent.cardRecords[arg2].length >= 6) {
			Intent intent = new Intent();
			intent.setClass(parent, TalkDetailActivity.class);

			// Fields 0 to 3 become the title, text, name and id extras, and fields 4 and 5 join
			// into the time extra, so "3" and "8" give "3-8点".
			intent.putExtra("text", parent.cardRecords[arg2][1]);
			intent.putExtra("title", parent.cardRecords[arg2][0]);
			intent.putExtra("id", parent.cardRecords[arg2][3]);
			intent.putExtra("name", parent.cardRecords[arg2][2]);
			intent.putExtra("from", "weight");
			intent.putExtra(
					"time",
					parent.cardRecords[arg2][4] + "-"
							+ parent.cardRecords[arg2][5] + "点");
			parent.startActivity(intent);
		}

	}

}

/*
 * Dialog confirm action that deletes cardlist rows matching one stored date condition, then
 * refreshes the score screen.
 */
package tiantian.eater.tab;

import android.content.DialogInterface;

import tiantian.eater.base.database.RecordDbHelper;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final ScoreLineActivity activity;
    private final int position;

    DeleteClickListener(ScoreLineActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RecordDbHelper recordDbHelper = RecordDbHelper.getInstance(activity);
        // The SQL condition comes from dateConditions at the position captured at construction, so
        // that array must still line up with the row the dialog was opened for.
        recordDbHelper.execute("delete from cardlist where "+activity.dateConditions[position]);                 	
    	activity.refreshAll();
    }
}

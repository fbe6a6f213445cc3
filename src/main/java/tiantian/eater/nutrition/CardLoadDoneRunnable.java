/*
 * Receives the records that CardLoadThread fetched, in the thread where the activity's handler
 * runs. It then either shows a short toast when no records exist or attaches a new CardAdapter to
 * the record list.
 */
package tiantian.eater.nutrition;

import android.widget.Toast;

class CardLoadDoneRunnable implements Runnable {

    final CardLoadThread loader;

    CardLoadDoneRunnable(CardLoadThread loader) {
        this.loader = loader;
    }

    public void run() {
        // A null result from the loader leaves the activity's earlier records in place, so a
        // failed reload still shows the old cards.
        if (this.loader.shareRecords != null)
            this.loader.activity.shareRecords = this.loader.shareRecords;
        // The toast appears only when neither the new load nor an earlier one produced a record.
        if (this.loader.activity.shareRecords == null || this.loader.activity.shareRecords.length <= 0) {
            Toast.makeText(this.loader.activity, "网络连接异常", 0).show();
            return;
        }
        this.loader.activity.recordList.setAdapter(new CardAdapter(this.loader.activity, this.loader.activity));
    }

}

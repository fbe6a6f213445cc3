/*
 * Dialog button listener for the score screen; its click does nothing beyond what the dialog
 * itself does on a press.
 */
package tiantian.eater.tab;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ScoreLineActivity activity;

    CancelClickListener(ScoreLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

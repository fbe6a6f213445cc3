/*
 * Saves a record through the activity, then rebuilds the list so it shows the new data, then
 * cancels the dialog. Rebuilding must follow the save, because the SportAdapter constructor
 * reloads the activity's records.
 */
package tiantian.eater.sport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class AddSportClickListener implements View.OnClickListener {

    private final EditText countInput;

    private final String notice;

    private final String folder;

    private final String classify;

    private final Dialog dialog;

    AddSportClickListener(SportActivity activity, EditText countInput, String notice, String folder, String classify, Dialog dialog) {
        this.activity = activity;
        this.countInput = countInput;
        this.notice = notice;
        this.folder = folder;
        this.classify = classify;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.saveRecord(countInput.getText().toString().trim(), notice, folder, classify);
        // The adapter's constructor calls activity.refreshData(), so a fresh adapter is what makes
        // the saved record appear.
        SportAdapter adp = new SportAdapter(activity, activity);
        activity.listView.setAdapter(adp);
        dialog.cancel();
    }

    final SportActivity activity;
}

/*
 * Opens another StateMeActivity for the user picked from a dialog list, then closes the dialog.
 */
package tiantian.eater.base.server;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class UserPickListener implements AdapterView.OnItemClickListener {
    final StateMeActivity activity;
    private final ArrayList users;
    private final Dialog dialog;

    UserPickListener(StateMeActivity activity, ArrayList users, Dialog dialog) {
        this.activity = activity;
        this.users = users;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, StateMeActivity.class);
        // The entry's first character is dropped before it goes into the "userid" extra, so "s42"
        // becomes "42"; entries must be non-empty Strings.
        intent.putExtra("userid", ((String) users.get(position)).substring(1, (((String) users.get(position)).length())));
        activity.startActivity(intent);
        dialog.cancel();
    }
}

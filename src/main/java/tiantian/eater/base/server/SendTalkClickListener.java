/*
 * Runs cleanText on the dialog's text first. Only a non-empty result closes the dialog and goes to
 * sendMessage with 0; an empty result leaves the dialog open.
 */
package tiantian.eater.base.server;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SendTalkClickListener implements View.OnClickListener {
    final TalkActivity activity;
    private final EditText input;
    private final Dialog dialog;

    SendTalkClickListener(TalkActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        String content = activity.cleanText(this.input.getText().toString());
        if (content.length() >= 1) {
            this.dialog.cancel();
            activity.sendMessage(content, 0);
        }
    }
}

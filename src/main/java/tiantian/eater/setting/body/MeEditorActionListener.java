/*
 * Editor action handler that submits the MeActivity profile when the keyboard's Done action
 * arrives.
 */
package tiantian.eater.setting.body;

import android.view.KeyEvent;
import android.widget.TextView;

class MeEditorActionListener implements TextView.OnEditorActionListener {
    final MeActivity activity;

    MeEditorActionListener(MeActivity meActivity) {
        this.activity = meActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action id 6 is IME_ACTION_DONE, and any other id skips submitProfile. Returning false
        // leaves the event unconsumed.
        if (i != 6 || this.activity.submitProfile()) {
        }
        return false;
    }
}

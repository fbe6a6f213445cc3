/*
 * Lets the keyboard's Done action post a comment, the same as the submit button.
 */
package tiantian.eater.base.server;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    EditorActionListener(FoodComment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_DONE is consumed. Returning false for any other action leaves it to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.postComment();
            handled = true;
        }
        return handled;
    }

    private final FoodComment activity;
}

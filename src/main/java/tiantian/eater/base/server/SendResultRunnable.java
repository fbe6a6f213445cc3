/*
 * Handler callback that reports the outcome of CommentSendThread. It hides the keyboard first,
 * then updates the list or shows a network-error toast.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class SendResultRunnable implements Runnable {
    SendResultRunnable(CommentSendThread sender, boolean added, String text) {
        this.sender = sender;
        this.success = added;
        this.text = text;
    }

    @Override
    public void run() {
        // The keyboard is hidden for both success and failure.
        InputMethodManager imm = (InputMethodManager) sender.comment.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sender.comment.wordsEdit.getWindowToken(), 0);

        if (success) {
            // The plain new text is added, not the '~'-joined string sent to the server.
            sender.comment.comments.add(text);
            sender.comment.refreshList();
            // The input is cleared only on success, so after a failure the user can resend the
            // same text.
            sender.comment.wordsEdit.setText("");
        } else {
            Toast.makeText(sender.comment, "网络错误，请重新发送", Toast.LENGTH_SHORT).show();
        }
    }

    private final String text;
    private final boolean success;
    private final CommentSendThread sender;
}

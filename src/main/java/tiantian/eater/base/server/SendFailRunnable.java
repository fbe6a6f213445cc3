/*
 * Handler callback that shows a short "fail" toast when a comment cannot be sent.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class SendFailRunnable implements Runnable {
    SendFailRunnable(CommentSendThread sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        Toast.makeText(sender.comment, "fail", Toast.LENGTH_SHORT).show();
    }

    private final CommentSendThread sender;
}

/*
 * Sends one new comment in the background. The server keeps all comments as one '~'-joined string,
 * so the whole string is rebuilt and stored under comment.pendingKey.
 */
package tiantian.eater.base.server;

class CommentSendThread extends Thread {
    CommentSendThread(FoodComment comment, String text) {
        this.comment = comment;
        this.text = text;
    }

    @Override
    public void run() {
        ServerApi sever = new ServerApi();

        // An empty pendingKey means the load gave no key, so nothing is sent.
        if (comment.pendingKey.equals("")) {
            comment.handler.post(new SendFailRunnable(this));
        } else {
            String textString = "";
            if (comment.currentText.trim().length() == 0) {
                textString = comment.replaceSeparators(text);
            } else {
                // With currentText "x~y" and new text "z", the string sent is "x~y~z", after
                // replaceSeparators is applied to the new text.
                textString = comment.currentText + "~" + comment.replaceSeparators(text);
            }

            boolean added = sever.addComment(comment.pendingKey, textString);
            // currentText changes only on success, so a retry rebuilds from the last stored text.
            if (added) comment.currentText = textString;
            comment.handler.post(new SendResultRunnable(this, added, text));
        }
    }

    final FoodComment comment;
    private final String text;
}

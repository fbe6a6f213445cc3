/*
 * When run, hands its stored text to FoodComment.startRequest.
 */
package tiantian.eater.base.server;

class CommentTextRunnable implements Runnable {
    CommentTextRunnable(FoodComment comment, String text) {
        this.comment = comment;
        this.text = text;
    }

    @Override
    public void run() {
        comment.startRequest(text);
    }

    private final FoodComment comment;
    private final String text;
}

/*
 * Background thread that loads the comments for a food. It calls ServerApi.fetchFoodComments with
 * comment.time and comment.selectedIds, then posts a fail or loaded runnable to comment.handler.
 */
package tiantian.eater.base.server;

class CommentLoadThread extends Thread {
    CommentLoadThread(FoodComment comment) {
        this.comment = comment;
    }

    @Override
    public void run() {
        comment.needsRefresh = true;

        ServerApi serverApi = new ServerApi();
        String response = serverApi.fetchFoodComments(comment.time + "", comment.selectedIds);

        // A null response, "-1" or any response without '_' counts as a failure.
        if (response == null || response.equals("-1") || !response.contains("_")) {
            comment.needsRefresh = false;
            comment.handler.post(new CommentLoadFailRunnable(this));
        } else {
            // Field 3 is the key later used to post comments. Field 1 holds all comments joined by
            // '~'. For "a_x~y_b_K" the key is "K" and "x" and "y" are appended.
            String[] parts = response.split("_");
            if (parts != null && parts.length > 3) {
                comment.pendingKey = parts[3];

                // A field 1 of length 0 or 1 is treated as having no comments.
                if (parts[1] != null && parts[1].length() > 1) {
                    comment.currentText = parts[1];
                    String[] entries = parts[1].split("~");
                    for (int i = 0; i < entries.length; i++) {
                        // Entries are appended, and this thread does not clear comment.comments
                        // first.
                        comment.comments.add(entries[i]);
                    }
                }
            }
            comment.needsRefresh = false;
            comment.handler.post(new CommentLoadedRunnable(this));
        }
    }

    final FoodComment comment;
}

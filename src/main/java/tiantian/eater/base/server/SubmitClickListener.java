/*
 * Click handler that posts a comment through FoodComment.postComment, the same path the Done key
 * takes.
 */
package tiantian.eater.base.server;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(FoodComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.postComment();
    }

    private final FoodComment activity;
}

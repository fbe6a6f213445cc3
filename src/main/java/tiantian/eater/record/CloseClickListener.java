package tiantian.eater.record;

import android.view.View;

/** 关闭按钮监听器 | Close Button Click Listener */
class CloseClickListener implements View.OnClickListener {

    final ShowFoodByColActivity activity;

    CloseClickListener(ShowFoodByColActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes ShowFoodByColActivity directly. The clicked view is not inspected.
     */
    @Override
    public void onClick(View v) {
        // 关闭Activity | Close Activity
        activity.finish();
    }
}

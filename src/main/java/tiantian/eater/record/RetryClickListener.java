package tiantian.eater.record;

import android.view.View;

/**
 * 重试按钮监听器 | Retry Button Click Listener
 * 
 * 功能 | Functionality:
 * - 重置为初始状态 | Reset to initial state
 */
class RetryClickListener implements View.OnClickListener {

    final SoundSearchActivity activity;

    RetryClickListener(SoundSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls the same reset that also runs when speech ends.
     */
    @Override
    public void onClick(View v) {
        // 重置为初始状态 | Reset to initial state
        activity.endDialog();
    }
}

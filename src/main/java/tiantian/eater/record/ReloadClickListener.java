package tiantian.eater.record;

import android.view.View;

/** 重新加载按钮监听器 | Reload Button Click Listener */
class ReloadClickListener implements View.OnClickListener {

    final PhotoRecordActivity activity;

    ReloadClickListener(PhotoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The screen has no reload: this button (保存) opens the meal choice, the only way into
        // saving the photo's record. The clicked view is unused.
        activity.showSaveDialog(activity);
    }
}

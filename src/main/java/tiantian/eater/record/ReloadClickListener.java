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
        // All work is done by the activity's reload. The clicked view is unused.
        activity.showSaveDialog(activity);
    }
}

/*
 * On a click, calls shareResult with the fixed keys "share", "share1" and "share2" and
 * PhotoView.SAVE_PATH; the clicked view is ignored.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.widget.PhotoView;

/** 分享按钮监听器 | Share Button Click Listener */
class ShareClickListener implements View.OnClickListener {

    final PhotoRecordActivity activity;

    ShareClickListener(PhotoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareResult("share", "share1",
                "share2", PhotoView.SAVE_PATH);
    }
}

/*
 * Closes the PhotoRecordActivity when its button is clicked; the clicked view is not looked at.
 */
package tiantian.eater.record;

import android.view.View;

/** 关闭Activity按钮监听器 | Finish Activity Button Click Listener */
class FinishClickListener2 implements View.OnClickListener {

    final PhotoRecordActivity activity;

    FinishClickListener2(PhotoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Gives a dialog button a click handler that takes no action; neither the pressed button nor the
 * held activity plays any part in onClick.
 */
package tiantian.eater.record;

import android.content.DialogInterface;

/** 取消按钮对话框监听器 | Cancel Button Dialog Listener */
class CancelDialogListener implements
        DialogInterface.OnClickListener {

    final PhotoRecordActivity activity;

    CancelDialogListener(PhotoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消操作 | Cancel operation
    }
}

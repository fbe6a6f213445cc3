package tiantian.eater.record;

import android.content.DialogInterface;

/** 选择对话框监听器 | Choice Dialog Listener */
class ChoiceDialogListener implements DialogInterface.OnClickListener {

    final PhotoRecordActivity activity;

    ChoiceDialogListener(PhotoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 选项 0/1/2 分别对应 8/12/18 | Options 0/1/2 map to 8/12/18
        activity.startHour = 0;
        // Any index other than 0 to 2 leaves startHour at 0.
        if (which == 0) {
            activity.startHour = 8;
        } else if (which == 1) {
            activity.startHour = 12;
        } else if (which == 2) {
            activity.startHour = 18;
        }
        // startMinute goes back to 0 before showEditDialog, so the record starts on the hour
        // with the new value.
        activity.startMinute = 0;
        activity.showEditDialog();
    }
}

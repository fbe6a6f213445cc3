/*
 * Starts voice input on a click. Without the needed permission it only calls requestPermission and
 * does not listen. With the permission, the time is recorded under "sond" and listening begins at
 * once.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;

/** 语音按钮监听器 | Voice Button Click Listener */
class VoiceButtonListener implements View.OnClickListener {

    final SoundSearchActivity activity;

    VoiceButtonListener(SoundSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 没有权限时先申请，否则开始录音 | Request permission first, otherwise start recording
        if (!activity.hasPermission()) {
            activity.requestPermission();
        } else {
            AppUtils.recordTime("sond");
            activity.beginListening();
        }
    }
}

/*
 * Click handler for voice input: without audio permission it only asks for it and starts nothing
 * on that click; with permission it records a "sond" timing event and then starts voice input.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;

/**
 * starts voice input, asking for the permission first
 */
class SoundToggleListener implements View.OnClickListener {
    final MulSearchActivity mulSearchActivity;

    SoundToggleListener(MulSearchActivity mulSearchActivity) {
        this.mulSearchActivity = mulSearchActivity;
    }

    @Override
    public void onClick(View v) {
        if (!mulSearchActivity.hasAudioPermission()) {
            mulSearchActivity.requestAudioPermission();
        } else {
            AppUtils.recordTime("sond");
            mulSearchActivity.startVoice();
        }
    }
}

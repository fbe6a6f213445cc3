/*
 * Init callback for the speech SDK; onInit ignores the code it receives and does nothing.
 */
package tiantian.eater.record;

import com.iflytek.cloud.InitListener;

/**
 * speech init
 */
class SpeechInitListener2 implements InitListener {
    final MulSearchActivity activity;
    SpeechInitListener2(MulSearchActivity mulSearchActivity) {
        activity = mulSearchActivity;
    }

    @Override
    public void onInit(int i) {

    }
}

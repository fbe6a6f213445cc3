/*
 * Click handler that passes the click straight to the activity's stopVoice and keeps no state
 * besides that reference.
 */
package tiantian.eater.record;

import android.view.View;

//stops voice input
class VoiceButtonListener2 implements View.OnClickListener {
    final MulSearchActivity mulSearchActivity;

    VoiceButtonListener2(MulSearchActivity mulSearchActivity) {
        this.mulSearchActivity = mulSearchActivity;
    }

    @Override
    public void onClick(View v) {
        mulSearchActivity.stopVoice();
    }
}

/*
 * SMS SDK callback for the score list activity: a result of -1 starts SmsRegisterThread with the
 * phone entry from the event data, and any other result shows a failure toast.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

import cn.smssdk.EventHandler;

import java.util.HashMap;

class SmsRegisterEventHandler extends EventHandler {
    final ScoreListActivity activity;

    SmsRegisterEventHandler(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
            String country = (String) phoneMap.get("phone");
            SmsRegisterThread thread = new SmsRegisterThread(this, country);
            thread.start();
        } else {
            Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
        }
    }
}

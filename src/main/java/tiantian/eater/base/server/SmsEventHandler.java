/*
 * Handles SMS SDK callbacks for TalkActivity. A result of -1 starts RegisterThread3 with the
 * "phone" value from the data map, which must be a HashMap; any other result shows a failure
 * toast.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

import cn.smssdk.EventHandler;

import java.util.HashMap;

class SmsEventHandler extends EventHandler {
    final TalkActivity activity;
    SmsEventHandler(TalkActivity activity) {
        this.activity = activity;
    }
    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            new RegisterThread3(this,(String) ((HashMap) data).get("phone")).start();
        } else {
            Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
        }
    }
}

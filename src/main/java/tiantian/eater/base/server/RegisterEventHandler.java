/*
 * SMS SDK callback for CardAllActivity. On a completed event it reads the phone number and starts
 * a RegisterThread with it. Any other result shows a failure toast.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

class RegisterEventHandler extends EventHandler {
	final CardAllActivity activity;

	RegisterEventHandler(CardAllActivity cardAllActivity) {
		super();
		activity = cardAllActivity;
	}

	public void afterEvent(int event, int result, Object data) {
		if (result == SMSSDK.RESULT_COMPLETE) {
			// The data is cast without a check, so a completed result must carry a map with a
			// phone key.
			HashMap phoneMap = (HashMap) data;
			String phone = (String) phoneMap.get("phone");
			(new RegisterThread(this, phone)).start();
		} else {
			Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
		}
	}
}

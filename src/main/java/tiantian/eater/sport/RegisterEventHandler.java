/*
 * Receives the SMS SDK's verification callback. On a complete result it reads the phone from the
 * result map and starts RegisterThread; on any other result it shows a failure toast on the
 * activity.
 */
package tiantian.eater.sport;

import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

class RegisterEventHandler extends EventHandler {

	final SportTalkActivity activity;

	RegisterEventHandler(SportTalkActivity sportTalkActivity) {
		activity = sportTalkActivity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		if (result == SMSSDK.RESULT_COMPLETE) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> res = (HashMap<String, Object>) data;
			String phone = (String) res.get("phone");
			Thread thread = new RegisterThread(this, phone);
			thread.start();

		} else
			Toast.makeText(this.activity, "注册失败", Toast.LENGTH_SHORT).show();

	}

}

/*
 * SMSSDK event handler for CardActivity2. When an event completes, it reads the "phone" entry from
 * the result map and starts RegisterThread4 with that number; any other result shows a failure
 * toast.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

class RegisterEventHandler3 extends EventHandler {

	final CardActivity2 parent;

	RegisterEventHandler3(CardActivity2 parent) {
		this.parent = parent;
	}

	@SuppressWarnings("unchecked")
	public void afterEvent(int event, int result, Object data) {
		if (result == SMSSDK.RESULT_COMPLETE) {
			// data is cast to a HashMap without a check, so a completed event must deliver that
			// map.
			HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
			String phoneNumber = (String) phoneMap.get("phone");

			new RegisterThread4(this, phoneNumber).start();
		} else {
			Toast.makeText(parent, "注册失败", Toast.LENGTH_SHORT).show();

		}
	}

}

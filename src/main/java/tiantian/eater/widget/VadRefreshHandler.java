/*
 * Redraws a VadView when its handler gets the one message code it reacts to.
 */
package tiantian.eater.widget;

import android.os.Handler;
import android.os.Message;

class VadRefreshHandler extends Handler {
	final VadView vadView;

	VadRefreshHandler(VadView vadView) {
		this.vadView = vadView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes are ignored.
		if (msg.what == 4659) {
			vadView.invalidate();
		}
	}
}

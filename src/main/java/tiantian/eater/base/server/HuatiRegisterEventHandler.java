/*
 * Receives the SMS verification result for the topic screen. On RESULT_COMPLETE it reads "phone"
 * from the result map and starts HuatiRegisterThread to sync that number; otherwise it toasts
 * 注册失败.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

class HuatiRegisterEventHandler extends EventHandler {
	final HuatiActivity activity;
	
	HuatiRegisterEventHandler ( HuatiActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void afterEvent ( int event, int result, Object data ) {
		if ( result == SMSSDK.RESULT_COMPLETE ) {
			// On success the data is expected to be a HashMap with a String under "phone".
			String phone = (String) ( (HashMap < String, Object >) data ).get ( "phone" );
			new HuatiRegisterThread ( this, phone ).start ( );
		} else {
			Toast.makeText ( activity, "注册失败", Toast.LENGTH_SHORT ).show ( );
		}
	}
	
}

/*
 * Receives the SMS verification result for the friends screen. On RESULT_COMPLETE it reads "phone"
 * from the result map and starts RegisterThread2; otherwise it toasts 注册失败.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

class RegisterEventHandler2 extends EventHandler {
	final FrendsActivity activity;
	
	RegisterEventHandler2 ( FrendsActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void afterEvent ( int event, int result, Object data ) {
		if ( result == SMSSDK.RESULT_COMPLETE ) {
			@SuppressWarnings ( "unchecked" )
			String phone = ( String ) ( ( HashMap < String, Object > ) data ).get ( "phone" );
			new RegisterThread2 ( this, phone ).start ( );
		} else {
			Toast.makeText ( activity, "注册失败", Toast.LENGTH_SHORT ).show ( );
		}
	}
	
}

package tiantian.eater.base.server;

import java.util.ArrayList;
import java.util.List;

class HuatiLoadThread extends Thread {
	final HuatiActivity activity;
	
	HuatiLoadThread ( HuatiActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void run ( ) {
		// Guards against overlapping loads and is cleared before the result is posted.
		activity.needsDialog = true;
		ServerApi api = new ServerApi ( );
		String[] strs = null;
		// Filled here and handed to the UI thread, so the list on screen never reads it half-built.
		List < String > items = new ArrayList < String > ( );
		strs = api.fetchStateType25 ( activity.topicId );
		// Records without '_' cannot be split into fields by the adapter.
		if ( strs != null ) { // 只保留含分隔符的记录
			for ( int i = 0; i < strs.length; i++ ) {
				String fr = strs[ i ];
				if ( fr != null && fr.contains ( "_" ) ) {
					items.add ( fr );
				}
			}
		}
		activity.needsDialog = false;
		// The UI update has to run on the UI thread.
		activity.handler.post ( new HuatiLoadDoneRunnable ( this, items ) );
	}
	
}

/*
 * Selects the fourth list type. It sets activity.pageCount to 4. If no load is running, it starts
 * activity.loadThread and marks noonCard with layoutlinemain8 and the other three cards with
 * layoutlinemain7. Otherwise it shows a "waiting" toast.
 */
package tiantian.eater.base.server;

import android.view.View;
import android.widget.Toast;

import tiantian.eater.R;

/**
 * 类型四卡片的点击监听器。
 */
class FriendsTypeFourClickListener implements View.OnClickListener {
	final FrendsActivity activity;
	
	FriendsTypeFourClickListener ( FrendsActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick ( View v ) {
		// Set before the check, so a refused click still changes the page used by the next load.
		activity.pageCount=4;
		if ( activity.needsDialog == false ) {
			
			activity.executor.execute ( activity.loadThread );
			activity.noonCard.setBackgroundResource ( R.drawable.layoutlinemain8 );
			activity.weightCard.setBackgroundResource ( R.drawable.layoutlinemain7);
			
			activity. launcherCard.setBackgroundResource ( R.drawable.layoutlinemain7);
			activity.morningCard.setBackgroundResource ( R.drawable.layoutlinemain7 );
			
		} else {
			Toast.makeText ( activity, "waiting", Toast.LENGTH_SHORT ).show ( );
		}
	}
	
}

/*
 * Selects the third list type. It sets activity.pageCount to 3. If no load is running, it starts
 * activity.loadThread and marks launcherCard with layoutlinemain8 and the other three cards with
 * layoutlinemain7. Otherwise it shows a "waiting" toast.
 */
package tiantian.eater.base.server;

import android.view.View;
import android.widget.Toast;

import tiantian.eater.R;

/**
 * 类型三卡片的点击监听器。
 */
class FriendsTypeThreeClickListener implements View.OnClickListener {
	final FrendsActivity activity;
	
	FriendsTypeThreeClickListener ( FrendsActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick ( View v ) {
		// Set before the check, so a refused click still changes the page used by the next load.
		activity. pageCount=3;
		if ( activity.needsDialog == false ) {
			
			activity.executor.execute ( activity.loadThread );
			activity.launcherCard.setBackgroundResource ( R.drawable.layoutlinemain8 );
			activity.weightCard.setBackgroundResource ( R.drawable.layoutlinemain7);
			activity.morningCard.setBackgroundResource ( R.drawable.layoutlinemain7);
		
			activity.noonCard.setBackgroundResource ( R.drawable.layoutlinemain7 );
		} else {
			Toast.makeText ( activity, "waiting", Toast.LENGTH_SHORT ).show ( );
		}
	}
	
}

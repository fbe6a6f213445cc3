/*
 * Opens StateMeActivity with the activity's loginName under "userid". A user with no stored user
 * id is sent to the register page instead.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.storage.UserProfile;

class StateMeClickListener implements View.OnClickListener {
	final FrendsActivity activity;
	
	StateMeClickListener ( FrendsActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick ( View v ) {
		
		UserProfile storage = new UserProfile(activity);
		// An empty user id from UserProfile counts as not registered.
		if ( storage.getUserId().equals("")==true) {
			activity.showRegisterPage(activity);
		} else {
			Intent intent =  new Intent ( );
			intent.setClass(activity, StateMeActivity.class);
			intent.putExtra("userid", activity.loginName);
			activity.startActivity ( intent );
		}
		
	}
	
}

/*
 * Opens the user's own state screen from the more screen, passing the stored user id as "userid",
 * or shows a not-logged-in toast when no id is stored.
 */
package tiantian.eater.tab;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import tiantian.eater.base.server.StateMeActivity;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;

class FriendClickListener implements View.OnClickListener {
    final MoreActivity activity;

    FriendClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
    	// Counter slot 2 is shared with MorningClickListener, and it and the timing event are
    	// recorded even when the user is not logged in.
    	ParamHolder.params[2]++;
		AppUtils.recordTime("frend");
    	Intent intent = new Intent();
		String uid = new UserProfile(activity).getUserId();
		// An empty stored id is the not-logged-in case, so no screen is opened.
		if(uid.equals("")){
			Toast.makeText(activity, "未登录", Toast.LENGTH_SHORT).show();
		}else{
			intent.putExtra("userid", uid);
			intent.setClass(activity, StateMeActivity.class); 
			activity.startActivity(intent);
		}    	
    }
}

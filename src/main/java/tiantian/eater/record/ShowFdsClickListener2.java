/*
 * Click handler that records a "ShowFds" time mark through AppUtils, then starts ShowFdsActivity
 * on top of MulSearchActivity.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import tiantian.eater.base.nutrition.AppUtils;

class ShowFdsClickListener2 implements OnClickListener {
	final MulSearchActivity  activity;
	
	ShowFdsClickListener2(MulSearchActivity  activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		AppUtils.recordTime("ShowFds");
		// setClass aims the intent straight at that screen, and no extras are passed.
		Intent intent=new Intent();
		intent.setClass(activity, ShowFdsActivity.class);
		activity.startActivity(intent);
	}

}

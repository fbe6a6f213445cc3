/*
 * Click listener for TalkDetailActivity that only shows a short toast saying the feature is
 * limited to enterprise users.
 */
package tiantian.eater.base.server;

import android.view.View;
import android.widget.Toast;

class PermissionDeniedClickListener implements View.OnClickListener {
	final TalkDetailActivity parent;
	PermissionDeniedClickListener(TalkDetailActivity parent){
		this.parent = parent;
	}
	public void onClick(View paramView) {
		Toast.makeText(parent, "暂无权限，仅针对企业用户", Toast.LENGTH_SHORT).show();
		
	}

}

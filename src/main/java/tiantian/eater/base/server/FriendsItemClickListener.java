/*
 * Handles a tap on a friends list row. A user with no stored user id is sent to the register page.
 * Anyone else gets TalkDetailActivity, started for result with request code 1, carrying fields of
 * the tapped row.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.base.storage.UserProfile;

/**
 * 状态列表点击的监听器。
 */
class FriendsItemClickListener implements AdapterView.OnItemClickListener {
	final FrendsActivity activity;

	FriendsItemClickListener ( FrendsActivity ac ) {
		this.activity = ac;
	}

	@Override
	public void onItemClick ( AdapterView <? > parent, View view, int arg2, long arg3 ) {
		// 要注册
		UserProfile storage = new UserProfile(activity);
		// An empty user id from UserProfile counts as not registered.
		if ( storage.getUserId().equals("")== true ) {
			activity.showRegisterPage(activity);
		} else {
			Intent it = new Intent();
			it.setClass(activity, TalkDetailActivity.class);
			// Field 1 is the text, field 0 the title, field 3 the id and field 2 the name of the
			// record at the tapped position.
			it.putExtra("text", activity.rows[arg2][1]);
			it.putExtra("title", activity.rows[arg2][0]);
			it.putExtra("id", activity.rows[arg2][3]);
			it.putExtra("name", activity.rows[arg2][2]);
			activity.startActivityForResult(it, 1);
		}
	}
	
}

/*
 * Opens TalkDetailActivity for a tapped topic row, started for result with request code 1. It
 * passes fields 1, 0, 3 and 2 as text, title, id and name. Unlike the friends list, there is no
 * registration check here.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 状态列表点击的监听器。
 */
class HuatiItemClickListener implements AdapterView.OnItemClickListener {
	final HuatiActivity activity;
	
	HuatiItemClickListener ( HuatiActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick ( AdapterView <? > parent, View view, int arg2, long arg3 ) {
		Intent it = new Intent ( );
		it.setClass ( activity, TalkDetailActivity.class );
		it.putExtra ( "text", activity.rows[ arg2 ][ 1 ] );
		it.putExtra ( "title", activity.rows[ arg2 ][ 0 ] );
		it.putExtra ( "id", activity.rows[ arg2 ][ 3 ] );
		it.putExtra ( "name", activity.rows[ arg2 ][ 2 ] );
		activity.startActivityForResult ( it, 1 );
	}
	
}

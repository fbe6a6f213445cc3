/*
 * Opens the comment input dialog of HuatiActivity on click.
 */
package tiantian.eater.base.server;

import android.view.View;

/**
 * 显示评论输入对话框的点击监听器。
 */
class HuatiClickListener implements View.OnClickListener {
	final HuatiActivity activity;
	
	HuatiClickListener ( HuatiActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick ( View view ) {
		activity. showCommentDialog ( );
	}
	
}

/*
 * Confirms the comment dialog. It normalizes the typed text through the activity, and only
 * non-empty text closes the dialog and is passed to postComment.
 */
package tiantian.eater.base.server;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * 评论输入确认按钮的监听器。
 */
class HuatiInputConfirmListener implements View.OnClickListener {
	final HuatiActivity activity;
	private final EditText input;
	private final Dialog dialog;
	
	HuatiInputConfirmListener ( HuatiActivity activity, EditText input, Dialog dialog ) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick ( View view ) {
		String comment = activity.normalizeText ( input.getText ( ).toString ( ) );
		// Text that normalizes to empty leaves the dialog open and posts nothing.
		if ( comment.length ( ) >= 1 ) {
			dialog.cancel ( );
			activity.postComment ( comment );
		}
	}
	
}

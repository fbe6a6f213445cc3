package tiantian.eater.base.server;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class TalkDetailEditorActionListener implements TextView.OnEditorActionListener {
	final TalkDetailActivity parent;
	TalkDetailEditorActionListener(TalkDetailActivity parent){
		this.parent = parent;
	}
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		boolean handled = false;
		// Only the Done action is consumed; other actions return false so the editor's default
		// handling runs.
		if (arg1 == EditorInfo.IME_ACTION_DONE) {
			parent.sendComment();
			// Result 1 tells the opening screen to reload when the user goes back.
			parent.resultCode = 1;
			handled = true;
		}
		return handled;
	}

}

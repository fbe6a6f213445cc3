/*
 * Runs on the UI thread after SendMessageThread and first hides the keyboard. On success it adds
 * the message to items, refreshes the list and clears the input; on failure it shows a network
 * error toast.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class SendResultRunnable2 implements Runnable {

	final SendMessageThread parent;
	private final boolean result;
	private final String message;

	SendResultRunnable2(SendMessageThread parent, boolean result,
			String message) {
		this.parent = parent;
		this.result = result;
		this.message = message;
	}

	public void run() {
		InputMethodManager imm = (InputMethodManager) parent.parent
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(parent.parent.wordsEdit.getWindowToken(), 0);
		if (result) {
			// The raw message is added to items, not the cleaned "~"-joined text that was sent to
			// the server.
			parent.parent.items.add(message);
			parent.parent.refreshList();
			parent.parent.wordsEdit.setText("");
		} else {
			Toast.makeText(parent.parent, "网络错误，请重新发送",Toast.LENGTH_SHORT)
					.show();
		}

	}

}

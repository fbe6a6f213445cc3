/*
 * Background thread that appends a cleaned message to TalkDetailActivity's text, saves it through
 * ServerApi.addLabel and posts the outcome to the activity's handler.
 */
package tiantian.eater.base.server;

class SendMessageThread extends Thread {
	final TalkDetailActivity parent;
	private final String message;

	SendMessageThread(TalkDetailActivity parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	public void run() {
		ServerApi mServerApi = new ServerApi();
		// An empty id posts a failure without contacting the server.
		if (parent.id.equals("")) {
			parent.handler.post(new SendFailRunnable2(this));
			return;
		}

		String msg;
		// Messages are joined with "~": empty text yields just the cleaned message, while text "a"
		// plus cleaned "b" gives "a~b".
		if (parent.text.trim().length() == 0) {
			msg = parent.cleanText(message);
		} else {
			msg = parent.text + "~" + parent.cleanText(message);
		}
		boolean result = mServerApi.addLabel(parent.id, msg);
		// text is replaced only after a successful save, so a failure leaves it as it was.
		if (result) parent.text = msg;

		parent.handler.post(new SendResultRunnable2(this, result, message));
	}

}

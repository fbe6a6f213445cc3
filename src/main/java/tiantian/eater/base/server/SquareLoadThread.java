/*
 * Fetches the eat list off the UI thread, splits it into posts, then posts a show or network-error
 * runnable.
 */
package tiantian.eater.base.server;

class SquareLoadThread extends Thread {
    final SquareActivity activity;

    SquareLoadThread(SquareActivity squareActivity) {
	activity = squareActivity;
    }

    @Override
    public void run() {
	final ServerApi serverApi = new ServerApi();
	activity.nextKey = serverApi.fetchEatList();
	// A reply with no underscore is treated as a failure.
	if (activity.nextKey.contains("_")) {
	    final String[] results = activity.nextKey.split(";");
	    for (int i = 0; i < results.length; i++) {
		// Posts are appended, so a second run adds to the earlier ones.
		activity.posts.add(results[i].split("_"));
	    }
	    activity.uiHandler.post(new SquareShowRunnable(SquareLoadThread.this));
	} else {
	    activity.uiHandler.post(new SquareNetErrorRunnable(SquareLoadThread.this));
	}
    }
}

/*
 * UI-thread success path after SquareLoadThread: closes a showing progress dialog and, when posts
 * is non-empty, attaches a new SquareAdapter; otherwise the list is left as it was.
 */
package tiantian.eater.base.server;

class SquareShowRunnable implements Runnable {
    final SquareLoadThread loader;

    SquareShowRunnable(SquareLoadThread squareLoadThread) {
	loader = squareLoadThread;
    }

    @Override
    public void run() {
	if (null != loader.activity.progressDialog && loader.activity.progressDialog.isShowing())
	    loader.activity.progressDialog.cancel();
	if (null != loader.activity.posts && loader.activity.posts.size() > 0) {
	    final SquareAdapter adapter = new SquareAdapter(loader.activity, loader.activity);
	    loader.activity.listView.setAdapter(adapter);
	}
    }
}

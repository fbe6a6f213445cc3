/*
 * UI-thread failure path after SquareLoadThread: shows a network error toast, closes a showing
 * progress dialog and finishes the square activity.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class SquareNetErrorRunnable implements Runnable {
    final SquareLoadThread loader;

    SquareNetErrorRunnable(SquareLoadThread squareLoadThread) {
	loader = squareLoadThread;
    }

    @Override
    public void run() {
	Toast.makeText(loader.activity, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
	if (null != loader.activity.progressDialog && loader.activity.progressDialog.isShowing())
	    loader.activity.progressDialog.cancel();
	loader.activity.finish();
    }
}

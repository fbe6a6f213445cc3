/*
 * Applies a finished topic load on the UI thread. It installs the new items, closes any progress
 * dialog, and shows either a freshly built adapter or the empty view.
 */
package tiantian.eater.base.server;

import android.view.View;

import java.util.List;

/**
 * 加载状态列表完毕所触发的 Runnable。
 */
class HuatiLoadDoneRunnable implements Runnable {
	final HuatiLoadThread loadThread;
	final List < String > items;
	
	HuatiLoadDoneRunnable ( HuatiLoadThread loadThread, List < String > items ) {
		this.loadThread = loadThread;
		this.items = items;
	}
	
	@Override
	public void run ( ) {
		// Runs on the UI thread, so the new items replace the old ones only here.
		loadThread.activity.items = items;
		// A load can run without a dialog having been shown, hence the null check.
		if ( loadThread.activity.progressDialog != null ) loadThread.activity.progressDialog.cancel ( );
		// The adapter is rebuilt on each load because its constructor fills activity.rows from the
		// items just installed.
		if ( loadThread.activity.items.size ( ) > 0 ) {
			loadThread.activity.listView.setVisibility ( View.VISIBLE );
			loadThread.activity.emptyView.setVisibility ( View.GONE );
			loadThread.activity.adapter = new HuatiAdapter ( loadThread.activity, loadThread.activity );
			loadThread.activity.listView.setAdapter ( loadThread.activity.adapter );
		} else {
			loadThread.activity.listView.setVisibility ( View.GONE );
			loadThread.activity.emptyView.setVisibility ( View.VISIBLE );
		}
	}
	
}

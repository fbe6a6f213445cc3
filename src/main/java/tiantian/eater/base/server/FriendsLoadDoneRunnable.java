package tiantian.eater.base.server;

import android.view.View;

import java.util.List;

/**
 * 加载状态列表完毕所触发的 Runnable。
 */
class FriendsLoadDoneRunnable implements Runnable {
	final FriendsLoadThread loader;
	final List < String > items;
	final String[][] rows;
	
	FriendsLoadDoneRunnable ( FriendsLoadThread loader, List < String > items, String[][] rows ) {
		this.loader = loader;
		this.items = items;
		this.rows = rows;
	}
	
	@Override
	public void run ( ) {
		// Runs on the UI thread after the loader finishes, so the dialog can be closed and the new
		// items and rows replace the old ones here.
		loader.activity.items = items;
		loader.activity.rows = rows;
		if ( loader.activity.progressDialog != null ) loader.activity.progressDialog.cancel ( );
		if(loader.activity.items.size() >0)
		{
	     loader.activity.newsListView.setVisibility(View.VISIBLE);
		 loader.activity.adapter = new FriendsAdapter(loader.activity ,loader.activity);
		 loader.activity.newsListView.setAdapter(loader.activity.adapter);
		}
		else
		{
			// An empty result hides the list and keeps the previous adapter.
			loader.activity.newsListView.setVisibility(View.GONE);
		}
	}
	
}

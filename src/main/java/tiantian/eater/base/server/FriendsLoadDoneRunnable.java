package tiantian.eater.base.server;

import android.view.View;

/**
 * 加载状态列表完毕所触发的 Runnable。
 */
class FriendsLoadDoneRunnable implements Runnable {
	final FriendsLoadThread loader;
	
	FriendsLoadDoneRunnable ( FriendsLoadThread loader ) {
		this.loader = loader;
	}
	
	@Override
	public void run ( ) {
		// Runs on the UI thread after the loader finishes, so the dialog can be closed here.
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

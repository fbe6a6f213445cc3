/*
 * Posts a comment off the UI thread through ServerApi.searchByName with the title, content and
 * topic id. After a true result it runs activity.loadThread again, so the list reloads.
 */
package tiantian.eater.base.server;

/**
 * 发布评论的线程。
 */
class HuatiSendThread extends Thread {
	final HuatiActivity activity;
	private final String content;
	private final String title;
	
	HuatiSendThread ( HuatiActivity activity, String title, String content ) {
		this.activity = activity;
		this.content = content;
		this.title = title;
	}
	
	@Override
	public void run ( ) {
		ServerApi api = new ServerApi ( );
		// topicId is kept as a string and must parse as an integer.
		int topicId = Integer.valueOf ( activity.topicId );
		if ( api.searchByName ( title, content, topicId ) ) {
			activity.executor.execute ( activity.loadThread );
		}
	}
	
}

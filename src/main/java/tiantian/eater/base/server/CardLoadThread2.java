/*
 * Background thread that calls ServerApi.queryByLabel with the activity's userId, lastDate and
 * lastNote and a fixed 3, and ignores what it returns.
 */
package tiantian.eater.base.server;

/**
 * 载入记录的线程。
 */
class CardLoadThread2 extends Thread {
	final CardActivity activity;
	
	CardLoadThread2 ( CardActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void run ( ) {
		new ServerApi ( ).queryByLabel ( activity.userId, activity.lastDate, activity.lastNote, 3 );
	}
	
}

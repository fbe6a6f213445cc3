/*
 * Runnable that calls the more screen's sendStatistics wherever it is posted.
 */
package tiantian.eater.tab;

class MoreRefreshRunnable implements Runnable {
    final MoreActivity activity;

    MoreRefreshRunnable(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void run() {        	
    	activity.sendStatistics();
    }
}

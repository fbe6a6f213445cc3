/*
 * Runs on the activity's handler thread: it hands the loader's card records to the activity, then
 * either builds the list or shows a short network-error toast when no records exist.
 */
package tiantian.eater.base.server;

import android.widget.Toast;

class CardLoadFinishTask implements Runnable {

	private final CardLoadThread3 loader;

 
    CardLoadFinishTask(CardLoadThread3 loader) {
       this.loader = loader;
    }

    public void run() {
    	   // A null result keeps the activity's earlier records, so the toast appears only if the
    	   // activity still holds none.
    	   if (loader.cardRecords != null)
    		   loader.activity.cardRecords = loader.cardRecords;
    	   if (loader.activity.cardRecords==null||loader.activity.cardRecords.length<=0)
	         {
    		   Toast.makeText(loader.activity,"网络连接异常", Toast.LENGTH_SHORT).show();
	         }
    	  else
    	   loader.activity.setupList();
	 
    }
}

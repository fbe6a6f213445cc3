/*
 * Clears activity.items and, for a set account id, reads the favorites string from the server,
 * storing its second ";"-separated field as activity.syncState, then posts WeightSaveTask to the
 * handler.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;

class PointsLoadThread extends Thread {

    final CardAllActivity activity;

  
    PointsLoadThread(CardAllActivity activity) {
       this.activity = activity;
    }

    @Override
    public void run() {
    	  ServerApi  mApi= new ServerApi();
    	  activity.items=new ArrayList<String>();
    	  // This return skips the post, so no WeightSaveTask runs without an account id.
    	  if (activity.accountId==null||activity.accountId.equals(""))
    		  return;
     	    String  tem=mApi.fetchFavorites(activity.accountId);
     	   
     	    if (tem!=null&&!tem.equals("-1"))
     	    {
     	    	
     	    	if (tem.contains(";"))
     	    	{
     	    		String[] data=tem.split(";");
     	    		// "x;12" sets syncState to 12; a non-number or missing second field is
     	    		// swallowed, leaving syncState unchanged.
     	    		try {
     	    			int  de=Integer.valueOf(data[1]);
     	    			activity.syncState=de;
     	    			    
     	    			}
     	    			catch(Exception ex)
     	    			{
     	    				
     	    			}
     	    	}
     	    }   
    	
    	   
       
       activity.handler.post(new WeightSaveTask(this)); 
    }
}

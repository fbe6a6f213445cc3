/*
 * Background load that refills activity.items with the server entries containing "_", then posts
 * FoodListUpdateTask to the activity's handler to update the screen.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;

	class FoodListLoadThread extends Thread {

		    final CardAllActivity activity;

		  
		    FoodListLoadThread(CardAllActivity activity) {
		       this.activity = activity;
		    }

		    @Override
		    public void run() {
		    	activity.needsRefresh=true;
		    	  ServerApi  mApi= new ServerApi();
		    	  // The list is replaced before the fetch, so readers meanwhile see it empty.
		    	  activity.items=new ArrayList<String>();
		    	  String[] items=mApi.fetchStateTypeOne();
		    	  if (items!=null&&items.length>0)
		    	  {
		    		  for (int i=0;i<items.length;i++)
		    		  {
		    			  if (items[i]!=null)
		    			  {
		    				  if (items[i].contains("_"))
		    				     activity.items.add(items[i]);
		    			  }
		    		  }
		    		  
		    	  }
		    	  activity.needsRefresh=false;
		    	  activity.handler.post(new FoodListUpdateTask(this));
		    }
		}

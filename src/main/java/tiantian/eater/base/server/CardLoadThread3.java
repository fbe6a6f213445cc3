package tiantian.eater.base.server;

import java.util.ArrayList;
import java.util.List;

	/**
	 * Background loader that fills cardRecords and then posts CardLoadFinishTask to the activity's
	 * handler, so they reach activity.cardRecords and the list on the handler's thread.
	 */
	class CardLoadThread3 extends Thread {

	    final CardActivity2 activity;
	    String[][] cardRecords;

	  
	    CardLoadThread3(CardActivity2 activity) {
	       this.activity = activity;
	    }

	    @Override
	    public void run() {
	    	  ServerApi  mApi= new ServerApi();
	    	  
	    	  List<String>  strs=new  ArrayList<String>();
	    	  String[]  ss=mApi.fetchStateListByType(25, 3);
	    	  if (ss!=null)
	    	  {
	    		  for (int i=0;i<ss.length;i++)
	    		  {
	    			  if (ss[i]!=null)
	    			  {
	    				  if (ss[i].contains("_"))
	    				  {
	    					  strs.add(ss[i]);
	    				  }
	    			  }
	    		  }
	    	  }
	    	  
	    	  if (strs.size()>0)
	    	  {
	    		  // At most the first six records are kept. For example, nine matching entries
	    		  // give six rows and four give four.
	    		  int  top=6;
	    		  if (strs.size()<=6)
	    				  top=strs.size();
	    		  cardRecords=new  String[top][7];
	    	      
	    		  for (int i=0;i<top;i++)
	    			  cardRecords[i]=strs.get(i).split("_");
	    	  }
	    	  // This is posted even when nothing matched. The finish task checks for a null or
	    	  // empty array.
	    	  activity.handler.post(new CardLoadFinishTask(this));
	    }
	}

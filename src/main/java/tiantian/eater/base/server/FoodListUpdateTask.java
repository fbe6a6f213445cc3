/*
 * Runs on the activity's handler thread after FoodListLoadThread. It dismisses any progress
 * dialog, splits each loaded item on "_" into activity.records, and shows the grid with a fresh
 * CardAllAdapter or hides it when nothing qualifies.
 */
package tiantian.eater.base.server;

import android.view.View;

class FoodListUpdateTask implements Runnable {

	private final FoodListLoadThread loader;

 
    FoodListUpdateTask(FoodListLoadThread loader) {
       this.loader = loader;
    }

    public void run() {
    	   if (loader.activity.progressDialog!=null)
    	   {
    	   	loader.activity.progressDialog.cancel();
    	   }
    
  
    	   
    	   // With no loaded items, records and the grid are left as they were.
    	   if (loader.activity.items.size()>0)
    	   {
    		 
    		   loader.activity.records.clear();
    		   for (int i=0;i<loader.activity.items.size();i++)
    		   {
    			 String[] field= loader.activity.items.get(i).split("_");
    			
    			 // Example: "a_b_c_d_e_f_3" is kept; six fields, or a last field of "2", is
    			 // skipped.
    			 if (field.length==7&&field[6].equals("3"))
    				 loader.activity.records.add(field);
    		   }
    		   if (loader.activity.records.size()>0)
    		   {
    			   loader.activity.gridView.setVisibility(View.VISIBLE);
    	       CardAllAdapter  mCard=new  CardAllAdapter(loader.activity,loader.activity);
    	       loader.activity.gridView.setAdapter(mCard);
    		   }
    		   else
    		   {
    			   loader.activity.gridView.setVisibility(View.GONE);
    		   }
    	   }
 
    }
}

/*
 * Fetches a number for the account from the server and stores it as the first UserProfile value; a
 * null or non-numeric reply is swallowed and leaves the profile unchanged.
 */
package tiantian.eater.base.server;

import tiantian.eater.base.storage.UserProfile;

class ValueSaveThread extends Thread {

    final CardActivity2 activity;

   ValueSaveThread(CardActivity2 activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
	   ServerApi mapi=new  ServerApi();
	   String tem=mapi.queryStateTable(27, 3, activity.accountId);
	   try 
	   {
		   int   va=Integer.valueOf(tem);
		   UserProfile  profile=new UserProfile(activity);
		   int[] ss=profile.getValues();
		   ss[0]=va;
		   profile.saveValues(ss);
	   }
	   catch (Exception ex)
	   {
		   
	   }
   }
}

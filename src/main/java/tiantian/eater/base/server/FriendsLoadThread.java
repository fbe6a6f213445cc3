/*
 * Background loader for the friends list. It fetches records for activity.pageCount and keeps
 * those of types 3, 4, 10, 11 and 12. It splits them on "_" into rows and posts both lists to the
 * UI thread through FriendsLoadDoneRunnable.
 */
package tiantian.eater.base.server;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台加载状态列表的线程。
 */
class FriendsLoadThread extends Thread {
	final FrendsActivity activity;
	
	FriendsLoadThread ( FrendsActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void run ( ) {
		// Stays true while loading; the type card listeners check it and refuse to start another
		// load until it is cleared.
		activity.needsDialog = true;
		ServerApi api = new ServerApi ( );
		String[] strs = null;
		// Built here and handed to the UI thread, so the list on screen never reads them half-built.
		List < String > items = new ArrayList < String > ( );
		String[][] rows = null;
		strs = api.fetchStateList(activity.pageCount);
		// When the fetch returns null, items stays empty and rows stays null.
		if(strs!=null)
	     {
			for(int i =0;i< strs.length;i++)
			{
				String fr =strs[i];	
				if(fr !=null && fr.contains("_")) 
					{
					String[] sps =	fr.split("_");
					// A record needs at least seven "_" fields before its type in field 6 can be
					// checked.
					if(sps.length>6)
					{
				if (sps[6].equals("3") ||
					 sps[6].equals("4")
					 ||
					 sps[6].equals("10") 
					 || sps[6].equals("11")
					 || sps[6].equals("12")
					)
					items.add(fr);
					}
				}
			}
			rows = new String[items.size()][7];
			//拆分字符
			for(int j =0;j< items.size();j++)
			{
				rows[j] = items.get(j).split("_");
				// In type 3 rows, spaces in field 0 are replaced by "+".
				if(rows[j][0].contains(" ") && rows[j][6].equals("3") )
				{
					rows[j][0]=rows[j][0].replace(" ", "+");
				}
			}
	     }
		
		activity.needsDialog = false;
		activity.handler.post ( new FriendsLoadDoneRunnable ( this, items, rows ) );

	}
	
}

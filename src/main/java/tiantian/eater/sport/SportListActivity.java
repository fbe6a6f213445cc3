/*
 * Lists the most recent exercise records, reloading them on every resume. loadRecords swaps a new
 * cursor into a SportCursorAdapter and also builds per-date totals. The activity owns the cursor:
 * it closes the replaced cursor after a successful swap and the current one in onDestroy.
 */
package tiantian.eater.sport;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;

public class SportListActivity extends Activity{
	
	ListView listView;
	private ImageButton toggleView;
	private ImageButton addButton;
	
    String[] weeks = new String[3];
	float[] totals= null;
	float[] avg=null;
	Cursor cursor =null;

	
	/**
	 * Queries at most 32 rows, newest _id first. Consecutive rows sharing the same column 1 value
	 * are summed from column 6 into the slot of the first row of that run. For dates A, A, B,
	 * totals[0] holds both A rows, totals[2] holds B and totals[1] stays 0. An empty result
	 * discards the new cursor, keeps the previous one on screen and leaves totals null.
	 */
	public void loadRecords(){
		Cursor previous = cursor;
		cursor = RecordDbHelper.getInstance(getApplicationContext()).query("select * from sportrecord order by _id desc limit 32 ");
		
		totals=null;
        if(cursor!=null&&cursor.getCount()!=0){
        	totals=new float[cursor.getCount()];
        	cursor.moveToFirst();
        	String lastDate = cursor.getString(1);
        	int j=0;
        	for(int i=0;i<cursor.getCount();i++){
        		if(!cursor.getString(1).equals(lastDate)){
        			j=i;
        			lastDate=cursor.getString(1);
        		}
        		totals[j]+=cursor.getInt(6);
        		cursor.moveToNext();
        		
        	}
        	
        	SportCursorAdapter adapter = new SportCursorAdapter(this,this,cursor);
		    listView.setAdapter(adapter);
		    // The old cursor is closed only after the list has its new adapter, so the list is
		    // never bound to a closed cursor.
		    if(previous!=null){
		    	previous.close();
		    }
        	
		}else{
			if(cursor!=null){
				cursor.close();
			}
			cursor=previous;
		}
	}
	
	
	public void refreshList(){
		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.sportlist);
        
        toggleView = (ImageButton) findViewById(R.id.toggleView);
        addButton=(ImageButton) findViewById(R.id.radd);
        listView = (ListView) findViewById(R.id.listview);
        
        toggleView.setOnClickListener(new CloseListener(this));
        addButton.setOnClickListener(new SearchOpenListener(this));
        
        addButton.setVisibility(View.VISIBLE);
       
        refreshList();
    }
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cursor!=null){
			cursor.close();
		}
	}

	
	@Override
	public void onResume(){
		super.onResume();
		loadRecords();	
	}
}

/*
 * Draws a line graph of one exercise's recorded counts over time and can add to today's count. The
 * exercise name, unit and a pending count arrive as intent extras in onCreate. Each onResume
 * rebuilds the graph through initGraph, which runs loadData and then loadTotals. When a non-empty
 * count was passed, the back key opens a save confirmation instead of leaving, and addRecord does
 * the actual write.
 */
package tiantian.eater.sport;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.widget.line.GraphItem;
import tiantian.eater.widget.line.StudyGraphView;

public class SportLineActivity extends Activity {

	String name="";
	String value="";
	String dims="";
	String count="";
	/**
	 * True only when the intent carried a non-empty count, meaning there is an unsaved amount to
	 * confirm on back.
	 */
	boolean mShouldAlert=false;
	
	ImageButton toggleView; 
	ImageButton addButton;
	TextView titleView;
	TextView netScoreView;
	TextView netPercentView;

    private StudyGraphView graphView;
    private ArrayList<GraphItem> lineList;

    /**
     * Quotes a value for inlining into SQL; a null becomes the quoted text 'null'.
     */
    private static String sqlText(String value){
    	return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
	
	
	final void showSaveDialog() {  
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setTitle(getString(R.string.save));  
        // The message joins name, count and unit with no separators, e.g. "跳绳" + "100" + "个" reads
        // "跳绳100个".
        builder.setMessage(name+count+dims);  
        builder.setPositiveButton(getString(R.string.save), new ConfirmSaveListener(this));  
        builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this));  
        builder.setCancelable(true);  
        builder.create().show();   
}  

    
    /**
     * 初始化图形
     */
    private void initGraph(){
    	graphView = (StudyGraphView) findViewById(R.id.study_graph);
    	loadData();
    	loadTotals();
    }
    
    
    /**
     * 读取当天该运动的记录
     */
    public void loadTotals(){
    	// Closes the record cursor on both branches; the sport-table lookup runs only when today
    	// already has a row for this name.
    	RecordDbHelper dbHelper=RecordDbHelper.getInstance(this.getApplicationContext());
    	Cursor cursor = dbHelper.query("select count from sportrecord where name = "+sqlText(name)
    			+"  and date ='"+AppUtils.getTodayDate()+"'");
    	if(cursor!=null&&cursor.getCount()>0){
    		cursor.moveToFirst();
    		cursor.getInt(0);
    		cursor.close();
    	    	
    		Cursor cursor2 = new FoodDbHelper(this).query(" select * from sport where name = "+sqlText(name)+" ");
    		if(cursor2!=null&&cursor2.getCount()>0){
    			cursor2.moveToFirst();
    			cursor2.getInt(4);
    		}
    		cursor2.close();
    	}else if(cursor!=null){
    		cursor.close();
    	}
    	
    }
    
    /**
     * 插入记录到数据库
     * @param name
     * @param dim
     * @param countString
     */
    public void addRecord(String name,String dim,String countString){
    	// Merges into today's row for the name when one exists, otherwise inserts a new row and
    	// sets classfy=1 on the sport so it is flagged in the sport table. The save toast appears
    	// in both cases.
    	RecordDbHelper dbHelper=RecordDbHelper.getInstance(this.getApplicationContext());
    	Cursor cursor = dbHelper.query("select * from sportrecord where date='"+AppUtils.getTodayDate()+"' and name ="+sqlText(name));
    	if(cursor!=null&&cursor.getCount()!=0){    		
    		cursor.moveToFirst();
    		// Column 6 of the existing row is taken as the current count; the new count must be an
    		// integer string, since Integer.valueOf throws on text such as "1.5".
    		int tempcount=cursor.getInt(6);
    		int newCount = Integer.valueOf(countString);
    		dbHelper.executeRaw(" update sportrecord set count= "+(Integer.valueOf(tempcount)+newCount)+" where name= "+sqlText(name)
    				+" and date='"+AppUtils.getTodayDate()+"'");
    	}else{
    		dbHelper.insertRow("sportrecord"," name,date,count,dim ", 
    				sqlText(name)+",'"+AppUtils.getTodayDate()+"'," +countString+", "+sqlText(dim));
    		new FoodDbHelper(this).execute(" update sport set classfy=1 where name = "+sqlText(name));
    	}
    	if(cursor!=null)cursor.close();
    	Toast.makeText(this, getString(R.string.saveok), Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 加载数据
     */
    public void loadData(){
    	// Rows are read newest first by _id. The graph is padded with empty points so it always
    	// has at least three: no rows gives three blanks, and one row gives two blanks plus that
    	// row.
    	String dayAdd=getString(R.string.day);
    	RecordDbHelper dbHelper=RecordDbHelper.getInstance(this.getApplicationContext());
    	Cursor cursor = dbHelper.query("select count,date from sportrecord where name = "+sqlText(name) 
    			+" " +" order by _id  desc ");
    	
    	lineList = new ArrayList<GraphItem>();	
    	if(cursor!=null&&cursor.getCount()!=0){
    		if(cursor.getCount()<2){
    			lineList.add(new GraphItem("",0,false,false));
    			lineList.add(new GraphItem("",0,false,false));
    		}
    		
    		 // The cursor starts before the first row, so moveToNext visits every row including
    		 // the first.
    		 while(cursor.moveToNext()){
    			 String date = cursor.getString(1);
    			 lineList.add(new GraphItem(date+dayAdd,cursor.getInt(0),false,true));
    		 }
    	}else{
    		lineList.add(new GraphItem("",0,false,false));
        	lineList.add(new GraphItem("",0,false,false));
        	lineList.add(new GraphItem("",0,false,false));
    	}
    	
    	if(cursor!=null)cursor.close();
    	
    	graphView.disableFilled();
    	graphView.setData(lineList);
    }
    
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sportline);
        
        toggleView = (ImageButton) findViewById(R.id.toggleView);
        addButton=(ImageButton) findViewById(R.id.btadd);
        titleView=(TextView) findViewById(R.id.titles);
        netScoreView=(TextView) findViewById(R.id.netscore);
        netPercentView=(TextView) findViewById(R.id.netpesent);
        
        addButton.setOnClickListener(new SportNavigateListener(this));
        toggleView.setOnClickListener(new BackClickListener(this));

        // Name, unit and count come from the extras; a missing or empty count leaves the back key
        // with its normal behaviour.
        if(getIntent()!=null){
        	name=getIntent().getStringExtra("name");
        	titleView.setText(name);
        	dims=getIntent().getStringExtra("dims");
        	count=getIntent().getStringExtra("count");
        	
        	if(count==null||count.equals("")){
        		mShouldAlert=false;
        	}else{
        		mShouldAlert=true;
        	}
        }else{
        	mShouldAlert=false;
        }
    }
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean b = true;
		// Returning true after showing the dialog consumes the back press, so the activity stays
		// open until the user picks an option.
		if(keyCode==KeyEvent.KEYCODE_BACK&&mShouldAlert){
			showSaveDialog();
		}else{
			b=super.onKeyDown(keyCode, event);
 		}
		return b;
	}
    
    @Override
    public void onResume(){
    	super.onResume();  	    	
    	// Runs on every resume so the graph reflects records added since the screen was last
    	// shown.
    	initGraph();//初始化图形
    }
    
    
    
	
}

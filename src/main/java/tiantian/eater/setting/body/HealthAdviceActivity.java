/*
 * Shows health advice for the nutrition name passed in the launching intent's "name" extra. The
 * name becomes the title, and a LIKE query on the healths table finds the first row whose name
 * contains it. That row's second to fourth columns feed a three-item list adapter. Item clicks and
 * the detail dialog are handed to separate listener classes that receive this activity.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.database.FoodDbHelper;

public class HealthAdviceActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthshow);
		toggleButton = (ImageButton)findViewById(R.id.toggleView);
		addButton = (ImageButton)findViewById(R.id.btadd);
		listView = (ListView)findViewById(R.id.listview);
		titleView = (TextView)findViewById(R.id.title);
		toggleButton.setOnClickListener(new HealthAdviceBackListener(this));		
		listView.setOnItemClickListener(new HealthAdviceItemClickListener(this));	
		adviceFoods = getResources().getStringArray(R.array.advicefoodshow);	
		// 通过getIntent函数获取你所需要的信息  
	   String adviceNutrition = getIntent().getStringExtra("name");
	   titleView.setText(adviceNutrition);
		// Without the extra no query runs and the list gets no adapter.
		if(adviceNutrition!=null)
		{
			FoodDbHelper dbhealth = new FoodDbHelper(this);
			// 转义双引号，避免拼接的名称破坏查询语句
			Cursor cr = dbhealth.query(" select * from healths where  name like"
					+ "\"%" + adviceNutrition.replace("\"", "\"\"") + "%\"");		
			// Only the first matching row is used; with no match the cursor is closed and the list
			// stays empty. Percent and underscore characters in the name still act as LIKE
			// wildcards.
			if (cr != null && cr.getCount() > 0) {
				cr.moveToFirst(); 
				healthInfo = new String[3];           
			    healthInfo[0] = cr.getString(1);
			    healthInfo[1] = cr.getString(2);
				healthInfo[2] = cr.getString(3);										
				if (cr != null) {
				    cr.close();	
			    	}		
				HealthAdviceAdapter adapter=new HealthAdviceAdapter(this,this,healthInfo);
				listView.setAdapter(adapter);	
				} else if (cr != null) {
					cr.close();
				}
			}
		
}
	/**
	 * Lists the given food names for picking; a chosen item and the cancel button are handled by
	 * their own listener objects.
	 */
	public void showDetailDialog(String[] advicefoods) {
		
		new AlertDialog.Builder(this).setTitle(getString(R.string.seedetail))
		   				.setItems(advicefoods,new HealthAdviceFoodSearchListener(this))
		    			.setNegativeButton(getString(R.string.cancel), new HealthAdviceCancelListener(this))		
		    			.create().show();
	}

	ImageButton toggleButton;
	ImageButton addButton;
	ListView listView;
	TextView titleView;
	String[] items;
	public String[] adviceFoods;
	String[] healthInfo=null;
}

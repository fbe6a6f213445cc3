/*
 * Lists foods from the eatnews table ranked by one nutrient, chosen by the int extra position read
 * in onCreate. refreshList picks the title and the column to pass to queryFoodList, closes any
 * previous cursor and hands the new one to FoodCursorAdapter; onDestroy closes the last one. The
 * first visible row is saved in onPause and restored in onResume, so the list keeps its place.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.NutrientNames;
import tiantian.eater.base.database.ThemeHelper;

public class ShowFoodByColActivity extends Activity{

	ListView listView;
	TextView titleView;
	FoodDbHelper dbHelper;
	String[] fourNutritionNames,typeNames,typeDims,unitNames;
	private ImageButton toggleButton;
	
	int position = -1;
	Cursor cursor = null;
	String filter = "";
	private int mSelection = 0;
	int pageSize = 100;
	boolean loaded = true;
	int count = 0;
	float weights[] = {0,0,0,0};
	String keyword = "";
	double factor = 1.0;

	 /**
	  * Indexed by position 0 to 3, in step with the fournutrition titles and unitNames (energy
	  * unit first, then grams).
	  */
	 String columnKeys[] =  {
			 "enegy","protain","fat","co",
	 };

	public void refreshList() {
		if( cursor!=null) {
			cursor.close();
			cursor = null;
		}
		// Position -2 is a combined list: rows where vb1, vb2 and vpp are all positive, with their
		// sum passed as the column expression.
		if( position == -2 ) {
			titleView.setText(getString(R.string.vbname)+" "+getString(R.string.highfood));
			cursor = dbHelper.queryFoodList("eatnews",
					" where vb1>0 and vb2>0 and vpp>0 "," (vb1+vb2+vpp) ");
		}
		else if( position<4)
		{
			// Any other value below 4 indexes the four-element arrays here, so it has to be 0 to
			// 3.
			titleView.setText(fourNutritionNames[position]+" "+getString(R.string.highfood));
			cursor = dbHelper.queryFoodList("eatnews",
		"",columnKeys[position]);
		}
		else {
			// From 4 up, the title comes from typeNames and the column from nutrientNamesNoWater
			// at the same index, so both arrays must be longer than position.
			titleView.setText(typeNames[position]+" "+getString(R.string.highfood));
			cursor = dbHelper.queryFoodList("eatnews",
		"",NutrientNames.nutrientNamesNoWater[position]);
		}
		FoodCursorAdapter adapter = new FoodCursorAdapter(
				this,this, cursor,position);
		listView.setAdapter(adapter);
	}

	@Override
    protected void onPause() {
		mSelection = listView.getFirstVisiblePosition();
    	super.onPause();
   }

@Override
   protected void onResume() {
	// Scrolls back to the saved first row; the pixel offset comes from the current first child, or
	// 0 when the list has no children yet.
	View v = listView.getChildAt(0);
	int top = (v == null) ? 0 : v.getTop();
	listView.setSelectionFromTop(mSelection, top);
	super.onResume();
}

@Override
   protected void onDestroy() {
	if( cursor!=null) {
		cursor.close();
		cursor = null;
	}
	super.onDestroy();
}

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		 ThemeHelper.applyTheme(this);
		setContentView(R.layout.querynative);
		if( dbHelper==null)
			dbHelper = new FoodDbHelper(this);
		fourNutritionNames = this.getResources().getStringArray(R.array.fournutrition);
		unitNames = new String[4];
		unitNames[0] = getString(R.string.dm_enegy);
		unitNames[1] = getString(R.string.dm_g);
		unitNames[2] = getString(R.string.dm_g);
		unitNames[3] = getString(R.string.dm_g);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);
		listView = (ListView) findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.addnew);
		toggleButton = (ImageButton) findViewById(R.id.toggleView);
		listView.setOnItemClickListener(new ColumnItemClickListener(this));
		toggleButton.setOnClickListener(new CloseClickListener(this));
		typeNames = this.getResources().getStringArray(R.array.typecolnames);
		typeDims = this.getResources().getStringArray(R.array.typedims);
		position = this.getIntent().getIntExtra("position", -1);
		refreshList();
	}
}

/*
 * Lets the user search the sport table, pick an exercise to record, or define a new one. onStart
 * queries every sport row into a SportSearchCursorAdapter, and the text watcher and item-click
 * listener act on that list. showAddDialog collects a name, a unit and the energy per unit for a
 * new sport, while showSportEditDialog asks for an amount of a chosen sport. The activity owns the
 * current cursor and closes it before each re-query and in onDestroy.
 */
package tiantian.eater.sport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.widget.MyAutoCompleteTextView;

public class SportSearchActivity extends Activity {

	MyAutoCompleteTextView searchView;
	ListView listView; 
	TextView addView; 
	Cursor cursor =null; 
	
	/**
	 * Hands the three input fields to the save listener, which reads them when the user presses
	 * save; the hints ask for the name, the unit and the kilocalories per unit.
	 */
	final void showAddDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("新增运动项目");
		View view=getLayoutInflater().inflate(R.layout.dialogedit3, null);
		final EditText name=(EditText) view.findViewById(R.id.edname);
		final EditText dim=(EditText) view.findViewById(R.id.edvalue);
		final EditText energy=(EditText) view.findViewById(R.id.edvalue2);
		name.setHint("运动名称");
		dim.setHint("单位（比如 个，分钟，小时）");
		energy.setHint("1个单位消耗的热量（千卡）");
		builder.setView(view);
		builder.setPositiveButton("保存", new AddSportDialogListener(this,name,dim,energy));
		builder.setNegativeButton("取消", new NoOpDialogListener(this));
		builder.show();
	} 
	
	
	/**
	 * Bottom-anchored, full-width entry dialog with the name field hidden. The sport name is the
	 * label and its unit is the hint. The OK listener gets the value field, name, unit and dialog.
	 */
	final void showSportEditDialog(String name,String dim){
		final Dialog d = new Dialog(this,R.style.dialog);;		    	
		LayoutInflater inflater =LayoutInflater.from(this);
		
		final View view =inflater.inflate(R.layout.dialogedit, null);
		
		final TextView ok=(TextView) view.findViewById(R.id.ok);
		final TextView tvweight =(TextView) view.findViewById(R.id.tvweight);
		final TextView fail =(TextView) view.findViewById(R.id.fail);
		
		final EditText ednameDlg = (EditText) view.findViewById(R.id.edname);
		ednameDlg.setVisibility(View.GONE);
		
		final EditText edvalue =(EditText) view.findViewById(R.id.edvalue);
		edvalue.setHint(dim);
		
		
		ok.setVisibility(View.VISIBLE);
		fail.setVisibility(View.VISIBLE);
		tvweight.setVisibility(View.VISIBLE);
		tvweight.setText(name);
		

		fail.setText("取消");	
		
		ok.setOnClickListener(new AddRecordClickListener(this,
				edvalue, name, dim, d));
		
		fail.setOnClickListener(new SportSearchCancelListener(this,d));
		
		Window dialogWindow = d.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽    
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高
		dialogWindow.setAttributes(lp);
		d.setContentView(view);
		d.show(); 
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.sportsearch);
        searchView=(MyAutoCompleteTextView) findViewById(R.id.search);
        listView =(ListView) findViewById(R.id.listview);
        addView=(TextView)findViewById(R.id.addview);
        
        searchView.addTextChangedListener(new SearchTextWatcher(this)) ;
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        addView.setOnClickListener(new SearchClickListener(this));
    }
	@Override
	public void onStart(){
		super.onStart();
		// Closes the cursor from an earlier start before re-querying, so returning to this screen
		// shows sports added meanwhile without leaving the old cursor open.
		if (cursor != null) {
			cursor.close();
		}
		cursor = new FoodDbHelper(this).query(" select * from sport ");
		SportSearchCursorAdapter adapter = new SportSearchCursorAdapter(this,this,cursor);
	    listView.setAdapter(adapter); 
	}
	
	@Override
	protected void onDestroy(){
		// Cleared to null after closing so no later code can reuse the closed cursor.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		super.onDestroy();
	}
	
}

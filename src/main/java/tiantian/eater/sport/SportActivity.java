/*
 * Records exercise for today and shows today's exercise totals on an arc gauge. The list, the
 * search button and the second button are wired to listener classes that call back into this
 * activity: showInputDialog takes a count, saveRecord writes it to the sportrecord table, and
 * showDeleteDialog confirms a removal. refreshData pulls the list and energy figures from
 * SportStats into the arc view. When launched with a "sportdim" index, onCreate marks that
 * recommended exercise in the sport table and opens the input dialog for it straight away. The
 * sport table comes from FoodDbHelper and the daily records from the shared RecordDbHelper
 * instance.
 */
package tiantian.eater.sport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.exercise.recommend.ExerciseRecommender;
import tiantian.eater.widget.CustomArc;

public class SportActivity extends Activity {

	ListView listView;
	TextView subtitleView; 
	TextView titleView; 
	CustomArc arcView ; 

	ImageButton lineButton; 
	ImageButton secondLineButton;

	ArrayList<Object> sportRecords = new ArrayList<Object>();

	/**
	 * Quotes a value for inlining into SQL text; String.valueOf turns a null into the text "null",
	 * so a null name is quoted as 'null' rather than failing.
	 */
	private static String sqlText(String value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
	/**
	 * Builds a bottom-anchored, full-width dialog from the dialogedit layout with the name field
	 * hidden. The exercise name is the label and the title is the hint of the value field. The OK
	 * listener receives the value field, the name, the third argument and the title, so whatever
	 * the caller passes as dim reaches the listener unchanged.
	 */
	final void showInputDialog(final String name,String title,final String dim){
		final Dialog d = new Dialog(this,R.style.dialog);;		    	
		LayoutInflater inflater =LayoutInflater.from(this);
		final View view =inflater.inflate(R.layout.dialogedit, null);
		final TextView ok=(TextView) view.findViewById(R.id.ok);
		final TextView tvweight =(TextView) view.findViewById(R.id.tvweight);
		final TextView fail =(TextView) view.findViewById(R.id.fail);
		
		final EditText ednameDlg = (EditText) view.findViewById(R.id.edname);
		ednameDlg.setVisibility(View.GONE);
		
		final EditText edvalue =(EditText) view.findViewById(R.id.edvalue);
		edvalue.setHint(title);
		
		ok.setVisibility(View.VISIBLE);
		fail.setVisibility(View.VISIBLE);
		tvweight.setVisibility(View.VISIBLE);
		tvweight.setText(name);
		

		fail.setText("取消");
		
		ok.setOnClickListener(new AddSportClickListener(this,
				edvalue, name, dim, title, d));
		
		fail.setOnClickListener(new CancelClickListener(this,d));
		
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

	
	
	
	/**
	 * Reloads the list and the arc's figures from SportStats; the percentage is capped at 100 so
	 * the arc never draws past full, e.g. 130 becomes 100 while the centre text still shows the
	 * real total energy.
	 */
	public void refreshData(){
		sportRecords = SportStats.getSportList(this);
		
		int suggest= (int) SportStats.getStartAngle(this);
		int percent = (int) SportStats.getEnergyPercent(this);
		
		this.arcView.setSmallStyle(true);
		if(percent>100){
			percent =100;
		}
		this.arcView.setProgress(percent,(int)SportStats.getTotalEnergy(this)+"");
		this.arcView.setSecondText("荐"+suggest+"千卡");
		
	}
	

	public void showDeleteDialog(int position){
		// show() runs before setContentView because the dialog installs its own content while it
		// is shown, which would replace a layout set earlier; the buttons are found only after
		// that.
		AlertDialog dlg = new AlertDialog.Builder(this).create();;
		dlg.show();
		Window window = dlg.getWindow();	
		window.setContentView(R.layout.deleteview); 
		Button ok=(Button)window.findViewById(R.id.ok);
		Button no=(Button)window.findViewById(R.id.no);
		
		ok.setOnClickListener(new SportDeleteConfirmListener(this,position,dlg));
		
		no.setOnClickListener(new SportDialogCancelListener(this,dlg));
		
	}
	
	
		
	/**
	 * 保存下去
	 * @param countString
	 * @param name
	 * @param totalCount
	 * @param dim
	 */
	public void saveRecord(String countString,String name,String totalCount,String dim){
		// consume holds the per-unit coefficient from the sport table; energy defaults to 1.0 so a
		// sport missing from that table is still saved at 1 unit of energy per unit of count.
		float consume = 0; ; 
		float energy=1.0F;
		try
		{
			// Only checks that the count parses as a float; a bad count shows the check-input
			// toast and nothing is saved.
			Float.valueOf(countString.trim());
		}catch(Exception e)
		{
			Toast.makeText(this, getString(R.string.checkinput), Toast.LENGTH_SHORT).show();
			return ;
		}
		Cursor cursor = new FoodDbHelper(this).query(" select folder from sport where name = "+sqlText(name));
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			consume = cursor.getFloat(0);
			energy=consume;
			//系数不为1时按比例换算
			if(energy>1.01||energy<0.99){
				energy*=AppUtils.scale;
			}
		}else{
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		}
		if(cursor!=null)cursor.close();
		
		//保存到运动记录表里面去
		RecordDbHelper dbHelper = RecordDbHelper.getInstance(this.getApplicationContext());
		
		Cursor cur = dbHelper.query("select * from sportrecord where date='"+AppUtils.getTodayDate()+"' and name ="+sqlText(name));
		
		// A row already exists for this name today, so the new count is added to totalCount
		// (supplied by the caller, not read from this cursor) and energy is recomputed from the
		// sum. Example: count "10", totalCount "20", coefficient 1.0 gives count 30 and energy 30.
		if(cur!=null&&cur.getCount()!=0){
			cur.moveToFirst();
			float tempcount=Float.valueOf(countString)+Float.valueOf(totalCount);
			dbHelper.executeRaw(" update sportrecord set count= "+tempcount+",enegy="+energy*tempcount+" where name= "+sqlText(name)
					+ " and date='"+AppUtils.getTodayDate()+"'");
		}else{
			// First record today for this name: energy is coefficient times count, e.g. 1.0 × 45
			// gives 45.
			float enegy =energy*Float.valueOf(countString);
			dbHelper.insertRow("sportrecord", " name,date,count ,dim,enegy ", sqlText(name)+",'"+AppUtils.getTodayDate()+"',"+countString+" , "+sqlText(dim)+","+enegy+" ");
		}
		if(cur!=null)cur.close();
	
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature and the theme must come before setContentView, since window
        // features cannot be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.sportactivity);
        lineButton = (ImageButton) findViewById(R.id.line);
        secondLineButton= (ImageButton) findViewById(R.id.line2);
        listView = (ListView) findViewById(R.id.listview);

        subtitleView = (TextView) findViewById(R.id.title2);
        titleView= (TextView) findViewById(R.id.title);
        arcView= (CustomArc) findViewById(R.id.arc);
        
        listView.setOnItemClickListener(new SportItemClickListener(this));
        listView.setOnItemLongClickListener(new SportItemLongClickListener(this));
        lineButton.setOnClickListener(new SportSearchOpenListener(this));
        secondLineButton.setOnClickListener(new SportTalkOpenListener(this));
        
        int index = getIntent().getIntExtra("sportdim", -1);
        // The same extra indexes the parallel arrays exerciseNames and exerciseUnits, so the name
        // and its unit come from the same position.
        if (index >= 0) {
            int folder = getIntent().getIntExtra("sportdim", -1);
            new FoodDbHelper(this).execute(" update sport set classfy=1 where name ="
                            + sqlText(ExerciseRecommender.exerciseNames[folder]));
            // Today's count goes with it, so saving adds to it instead of replacing it.
            String total = "0";
            // Each list entry is a String array whose element 0 is matched against the name and
            // whose element 3 supplies the total; without a match the total stays "0".
            for (Object aSport : SportStats.getSportList(this))
                if (((String[]) aSport)[0].equals(ExerciseRecommender.exerciseNames[folder]))
                    total = ((String[]) aSport)[3];
            showInputDialog(ExerciseRecommender.exerciseNames[folder],
                            ExerciseRecommender.exerciseUnits[folder], total);
        }
       
    }
    
  
    @Override
    protected void onPause() {
    	super.onPause();
    }
  
    
    @Override
    public void onResume(){
    	super.onResume();
    	// A fresh adapter on each resume makes the list show records saved or deleted while
    	// another screen was in front.
    	SportAdapter adapter = new SportAdapter(this,this);
    	listView.setAdapter(adapter);
    }

}

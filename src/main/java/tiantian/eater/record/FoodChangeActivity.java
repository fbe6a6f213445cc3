/*
 * Shows an editable form for one saved food record whose values arrive as the string array extra
 * "lists": name, energy, the co field, protein, fat, weight, and the hour and minute of the meal.
 * onCreate fills the views from that array and keeps weight, hour and minute in fields. It then
 * hands this activity to four listeners: tapping the time text, dragging the portion bar, closing,
 * and submitting. The listeners and the NutritionCalculator read and change the activity's fields
 * and views through that reference.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import tiantian.eater.R;

public class FoodChangeActivity extends Activity{
	TextView nameText;
	TextView timeText;
	ImageButton addButton;
	EditText energyEdit,proteinEdit,fatEdit,coEdit;
	SeekBar portionBar;
	TextView weightText;
	private ImageButton toggleButton;
	
	String foodName = "";
	
	String[] extras = null;
	
	float weight;
	
	int hour = 0;
	int minute = 0;	
	TimePickerDialog timePicker;
	
	/**
	 * Built when the activity object is constructed, before onCreate, so at that point it holds
	 * only the activity reference and none of the views exist yet.
	 */
	NutritionCalculator calculator = new NutritionCalculator(this);
	
	/**
	 * Opens a 24-hour picker preset to the current hour and minute in the device's default time
	 * zone. The chosen time goes to a FoodChangeTimeSetListener that holds this activity, and the
	 * dialog is kept in timePicker.
	 */
	final void showTimePicker()
	{
		final TimePickerDialog.OnTimeSetListener callback= new FoodChangeTimeSetListener(this);
				
		final Calendar c = Calendar.getInstance(TimeZone.getDefault());					
		final int h = c.get(Calendar.HOUR_OF_DAY);
		final int m = c.get(Calendar.MINUTE);
		timePicker = new TimePickerDialog(this,callback, h, m, true);							
		timePicker.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.foodchange);
		
		nameText = (TextView)this.findViewById(R.id.nametv);
		timeText = (TextView)this.findViewById(R.id.mydate);
		addButton = (ImageButton)this.findViewById(R.id.btadd);
		portionBar = (SeekBar)this.findViewById(R.id.myseek);
		weightText = (TextView)this.findViewById(R.id.myweight);
		toggleButton = (ImageButton)this.findViewById(R.id.toggleView);

		energyEdit = (EditText)this.findViewById(R.id.enegy);
		proteinEdit = (EditText)this.findViewById(R.id.protain);
		fatEdit = (EditText)this.findViewById(R.id.fat);
		coEdit = (EditText)this.findViewById(R.id.co);

		// The array needs at least 9 entries; index 6 is not read here. If the extra is missing,
		// extras is null and the next line throws. Entries 5, 7 and 8 must be numeric, or
		// Float.valueOf and Integer.valueOf throw NumberFormatException.
		extras = this.getIntent().getStringArrayExtra("lists");	

		nameText.setText(extras[0]);
		energyEdit.setText(extras[1]);
		coEdit.setText(extras[2]);
		proteinEdit.setText(extras[3]);
		fatEdit.setText(extras[4]);
		// The weight is shown with a gram suffix and also parsed into weight, so "150" shows as
		// 150克 and stores 150.0f.
		weightText.setText(extras[5]+"克");
		weight = Float.valueOf(extras[5]);
		hour = Integer.valueOf(extras[7]);
		minute = Integer.valueOf(extras[8]);
		// Neither value is zero-padded, so 8 and 5 show as 8点5分.
		timeText.setText(hour+"点"+minute+"分");

		// 监听更新时间
		timeText.setOnClickListener(new FoodChangeRefreshListener(this));
				
		// 监听改变克重
		portionBar.setOnSeekBarChangeListener(new PortionSeekBarListener(this));
		
		// 监听关闭
		toggleButton.setOnClickListener(new FoodChangeCloseListener(this));
		
		// 监听提交
		addButton.setOnClickListener(new FoodChangeSubmitListener(this));		

	}
	
}

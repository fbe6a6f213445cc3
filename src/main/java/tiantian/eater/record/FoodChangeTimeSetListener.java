/*
 * Receives the time chosen in the picker dialog. It stores hour and minute on the
 * FoodChangeActivity so saveRecord can write them, shows the time as text and dismisses the
 * dialog.
 */
package tiantian.eater.record;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class FoodChangeTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	
	final FoodChangeActivity activity;
	
	FoodChangeTimeSetListener (FoodChangeActivity a){
		activity=a;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.hour=hourOfDay;
		activity.minute=minute;
		// Numbers are not zero padded, so 7:05 shows as 7时5分.
		activity.timeText.setText(activity.hour+"时"+activity.minute+"分");
		activity.timePicker.dismiss();
	}		
}

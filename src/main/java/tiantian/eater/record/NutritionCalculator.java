/*
 * Reads the energy, carbohydrate, protein and fat boxes of a FoodChangeActivity, multiplies each
 * by a factor, and writes the results back into the boxes. saveRecord runs this with factor 1 to
 * parse the boxes, then writes the values with name, portion and time into the record chosen by
 * extras[6].
 */
package tiantian.eater.record;

import android.widget.Toast;

import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;

class NutritionCalculator {

	final FoodChangeActivity activity;
	/**
	 * Slots 0 to 3 are energy, carbohydrate, protein and fat, in the order the boxes are parsed.
	 */
	float[] values;

	NutritionCalculator(FoodChangeActivity a) {
		activity = a;
		values = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
	}

	/*
	 * 重新计算全部
	 */
	public boolean scaleNutrients(float amount) {
		boolean result = true;
		// Boxes are parsed in order and parsing stops at the first non-numeric one after a toast.
		// Values parsed before it stay overwritten in the array, and no box is rewritten.
		try {
			values[0] = Float
					.valueOf(activity.energyEdit.getText().toString().trim());
		} catch (Exception e) {
			// Only the energy failure re-enables the activity's addButton; the other three
			// failures do not.
			activity.addButton.setEnabled(true);
			Toast.makeText(activity, "热量含量必须是数字哦！", Toast.LENGTH_SHORT).show();
			return false;
		}
		try {
			values[1] = Float
					.valueOf(activity.coEdit.getText().toString().trim());
		} catch (Exception e) {
			Toast.makeText(activity, "碳水化合物含量必须是数字哦！", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		try {
			values[2] = Float.valueOf(activity.proteinEdit.getText()
					.toString().trim());
		} catch (Exception e) {
			Toast.makeText(activity, "蛋白质含量必须是数字哦！", Toast.LENGTH_SHORT).show();
			return false;
		}
		try {
			values[3] = Float
					.valueOf(activity.fatEdit.getText().toString().trim());
		} catch (Exception e) {
			Toast.makeText(activity, "脂肪含量必须是数字哦！", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Scaling happens only after all four boxes parse. Example: energy box 200 with amount 1.5
		// gives 300 before AppUtils.roundOneDecimal.
		values[0] = AppUtils.roundOneDecimal(values[0] * amount);
		values[1] = AppUtils.roundOneDecimal(values[1] * amount);
		values[2] = AppUtils.roundOneDecimal(values[2] * amount);
		values[3] = AppUtils.roundOneDecimal(values[3] * amount);
		// Writing the scaled values back makes the boxes the base for the next scaling, which
		// PortionSeekBarListener relies on.
		activity.energyEdit.setText("" + values[0]);
		activity.coEdit.setText("" + values[1]);
		activity.proteinEdit.setText("" + values[2]);
		activity.fatEdit.setText("" + values[3]);
		return result;
	}

	public boolean saveRecord(String newName) {
		boolean result = false;
		// With factor 1 the call mainly validates and fills values. The folder field is weight
		// times bar progress over 50; for example, weight 100 at progress 75 gives 150.
		if (scaleNutrients(1.0f)) {
			// double quotes in the name are doubled so they stay inside the quoted value
			String newRecord = "name = " + '"' + newName.replace("\"", "\"\"") + '"' + " ,  enegy = "
					+ values[0] + " ,  co =" + values[1] + ", protain = "
					+ values[2] + " ,  fat = " + values[3] + " ,  folder = "
					+ AppUtils.roundOneDecimal(activity.weight * activity.portionBar.getProgress() / 50.0f) + " ,  hour = " + activity.hour
					+ " ,  minite = " + activity.minute + " ";
			// The row to change is identified by activity.extras[6].
			RecordDbHelper.getInstance(activity.getApplicationContext())
					.updateFoodRecord(newRecord, activity.extras[6]);
			Toast.makeText(activity, "恭喜，修改成功", Toast.LENGTH_SHORT).show();
			// The screen closes only after a successful save. On a parse failure it stays open
			// with the toast shown.
			activity.finish();
			result = true;
		}
		return result;
	}

}

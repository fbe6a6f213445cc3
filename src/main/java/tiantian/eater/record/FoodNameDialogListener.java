/*
 * Handles the confirm button of the dialog that asks for a food name and weight on the photo
 * record screen. The trimmed name goes into activity.foodName even when empty. An empty name shows
 * a toast and stops, and so does a weight that Float.valueOf rejects. Only when both pass is the
 * weight stored in activity.portion and saveRecord called.
 */
package tiantian.eater.record;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/** 食物名称对话框监听器 | Food Name Dialog Listener */
class FoodNameDialogListener implements
        DialogInterface.OnClickListener {

    final PhotoRecordActivity activity;
    private final EditText nameEdit;
    private final EditText weightEdit;

    FoodNameDialogListener(PhotoRecordActivity activity,
            EditText nameInput, EditText weightInput) {
        this.activity = activity;
        this.nameEdit = nameInput;
        this.weightEdit = weightInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 点击确认时保存食物名称和重量 | Save food name and weight on confirm
        activity.foodName = nameEdit.getText().toString().trim();
        if (activity.foodName.equals("")) {
            Toast.makeText(activity,
                    "您需要输入食物名称", Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                activity.portion = Float.valueOf(weightEdit
                        .getText().toString());
            } catch (Exception e) {
                Toast.makeText(activity, "重量请输入数字",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            activity.saveRecord();
        }
    }
}

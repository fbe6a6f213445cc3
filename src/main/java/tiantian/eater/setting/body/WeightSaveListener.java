/*
 * Dialog button handler that reads a weight typed into the EditText, checks it against the stored
 * body value, and saves it. An accepted value updates the weight, its year and day of year, and
 * the record date, then refreshes WeightActivity. An out-of-range value shows a warning and
 * reopens the edit dialog.
 */
package tiantian.eater.setting.body;

import android.content.DialogInterface;
import android.text.format.Time;
import android.widget.EditText;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;

class WeightSaveListener implements DialogInterface.OnClickListener {
    final WeightActivity activity;
    private final EditText editText;

    WeightSaveListener(WeightActivity weightActivity, EditText editText) {
        this.activity = weightActivity;
        this.editText = editText;
    }

    @Override// android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // A parsing failure, or any other exception, lands in the catch, which shows the
            // check-input toast without reopening the dialog.
            int intValue = Integer.valueOf(this.editText.getText().toString().trim()).intValue();
            UserProfile userProfile = new UserProfile(this.activity);
            float[] bodyValues = userProfile.getBodyValues();
            // accept only values between 70% and 135% of the stored one
            if (!(intValue / bodyValues[1] > 1.35f)) {
                if (!(intValue / bodyValues[1] < 0.7f)) {
                    userProfile.setWeight(new int[]{intValue, 30});
                    Time time = new Time();
                    time.setToNow();
                    userProfile.setWeightDate(new int[]{time.year, time.yearDay});
                    userProfile.setRecordDate(AppUtils.getTodayDate());
                    this.activity.refresh();
                    return;
                }
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.weightbigwarn), 0).show();
            this.activity.showEditDialog();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, this.activity.getString(R.string.checkinput), 0).show();
        }
    }
}

/*
 * Dialog button handler that checks a typed weight and records it through CardStats. It then
 * builds the check-in text in activity.targetKey, closes the dialog and asks the activity to
 * refresh.
 */
package tiantian.eater.base.server;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import tiantian.eater.base.database.CardStats;
import tiantian.eater.base.storage.UserProfile;

class WeightInputListener implements View.OnClickListener {
	final CardAllActivity activity;
	private final EditText input;
	private final Dialog dialog;

	WeightInputListener(CardAllActivity cardActivity, EditText editText, Dialog inputDialog) {
		super();
		activity = cardActivity;
		this.input = editText;
		this.dialog = inputDialog;
	}

	public void onClick(View view) {
		String weight = input.getText().toString().trim();
		// Blank input is ignored: no toast, and the dialog stays open.
		if (weight.length() >= 1) {
			boolean isSuccess = true;
			try {
				// Non-numeric text makes Float.valueOf throw, which is caught below, shown as an
				// input-error toast, and nothing is saved.
				float w = Float.valueOf(weight);
				// Only 30 to 180 inclusive is accepted. For example, 25 shows a toast and returns
				// before anything is saved.
				if (w < 30 || w > 180) {
					Toast.makeText(activity, "仅适用于普通人群",Toast.LENGTH_SHORT).show();
					return;
				}
				isSuccess = CardStats.addCardRecord(w, "", activity);
			} catch (Exception ex) {
				Toast.makeText(activity, "输入有误", Toast.LENGTH_SHORT).show();
				return;
			}
			// When addCardRecord returns false, the day counter goes up by one and is saved
			// through UserProfile.
			if (!isSuccess) {
				activity.syncState = activity.syncState + 1;
				(new UserProfile(activity)).saveSyncState(activity.syncState);
			}

			// The text uses the trimmed input string as typed, not the parsed float, followed by
			// CardStats.describeWeightChange.
			activity.targetKey = "打卡第"
					+ activity.syncState
					+ "天"+weight+"kg，"
					+ CardStats
							.describeWeightChange(activity);
			dialog.cancel();
			activity.refreshIfChanged();
		}
	}
}

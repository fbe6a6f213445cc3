/*
 * Handles the confirm button of CardActivity2's weight dialog by checking the typed weight and
 * saving it with its note through CardStats. After saving it calls loadWeights, then builds the
 * day-numbered summary in pendingKey and the trimmed, user-tagged note in lastValue. The day
 * number reads parent.recordCount, so loadWeights has to run first. The dialog closes before
 * ensureRegistered is called, and the refresh, the success toast and checkUser happen only when
 * that call returns true.
 */
package tiantian.eater.base.server;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import tiantian.eater.base.database.CardStats;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;

class CardActivity2ConfirmListener implements View.OnClickListener {
	final CardActivity2 parent;
	private final EditText scoreInput;
	private final EditText nameInput;
	private final Dialog dialog;

	CardActivity2ConfirmListener(CardActivity2 parent, EditText scoreInput,
			EditText nameInput, Dialog dialog) {
		this.parent = parent;
		this.scoreInput = scoreInput;
		this.nameInput = nameInput;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		String weight = scoreInput.getText().toString().trim();
		// Blank input is ignored without a toast, so nothing is saved and the dialog stays open.
		if (weight.length() >= 1) {
			try {
				float weightValue = Float.valueOf(weight);

				// Weights outside 30 to 180 are rejected before anything is stored; for example
				// "25.5" shows a toast and leaves the dialog open.
				if (weightValue < 30f || weightValue > 180f) {
					Toast.makeText(parent,
							"仅适用于普通人群", Toast.LENGTH_SHORT).show();
					return;
				} else {
					String comments = nameInput.getText().toString().trim();
					CardStats.addCardRecord(weightValue, comments, parent);
				}
			} catch (Exception e) {
				// Any parse or save exception, such as "abc" making Float.valueOf throw, shows an
				// error toast and stops before the summary is built.
				Toast.makeText(parent, "输入有误", Toast.LENGTH_SHORT).show();
				return;
			}

			parent.loadWeights();
			UserProfile userProfile = new UserProfile(parent);
			// The day number is the stored base count plus recordCount minus one; a base of 1 with
			// 5 records gives day 5.
			int dayCount = userProfile.getDayCounts()[0] + parent.recordCount
					- 1;
			parent.pendingKey = "第" + dayCount + "天体重打卡,"
					+ parent.buildSummary();

			parent.lastValue = nameInput.getText().toString().trim();
			// The note is cut to 80 characters before the user tag is added, so the tag is not
			// counted toward that limit.
			if (parent.lastValue.length() > 80) {
				parent.lastValue = parent.lastValue.substring(0, 80);
			}
			String userTag = userProfile.getUserTag();
			userProfile.setLastDate(AppUtils.getTodayDate());

			// An empty note stays empty and gets no tag prefix.
			if (parent.lastValue.length() > 0) {
				parent.lastValue = userTag + ":"
						+ parent.replaceSeparators(parent.lastValue);
			}
			dialog.cancel();
			boolean succcess = parent.ensureRegistered();
			if (succcess) {
				parent.refreshIfChanged();
				Toast.makeText(parent, "打卡成功", Toast.LENGTH_SHORT)
						.show();
				parent.checkUser();
			}

		}
	}
}

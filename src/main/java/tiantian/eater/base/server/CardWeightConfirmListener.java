/*
 * Handles the confirm button of CardActivity's weight dialog by checking the weight, saving it
 * through CardStats and calling refreshSummary. It then writes the check-in text into lastDate and
 * the trimmed note into lastNote, reading latestScore and previousScore after the refresh.
 * runUpdateThread and the success toast happen only when userId is non-empty and isCodeSaved
 * returns false; every other path just closes the dialog.
 */
package tiantian.eater.base.server;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import tiantian.eater.base.database.CardStats;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;

class CardWeightConfirmListener implements View.OnClickListener {
	final CardActivity parent;
	private final EditText scoreInput;
	private final EditText nameInput;
	private final Dialog dialog;

	CardWeightConfirmListener(CardActivity parent, EditText scoreInput,
			EditText nameInput, Dialog dialog) {
		this.parent = parent;
		this.scoreInput = scoreInput;
		this.nameInput = nameInput;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		String weight = scoreInput.getText().toString().trim();
		// Blank input is ignored, so nothing is stored and the dialog stays open.
		if (weight.length() >= 1) {
			try {
				float weightValue = Float.valueOf(weight);

				// Weights outside 30 to 180 show a toast and return before saving, for example
				// "200".
				if (weightValue < 30f || weightValue > 180f) {
					Toast.makeText(parent,
							"仅适用于普通人群", Toast.LENGTH_SHORT).show();
					return;
				} else {
					String comments = nameInput.getText().toString().trim();
					CardStats.addCardRecord(weightValue, comments, parent);
				}
			} catch (Exception e) {
				// Any parse or save exception, such as "7a", shows an error toast and stops before
				// the summary is built.
				Toast.makeText(parent, "输入有误", Toast.LENGTH_SHORT).show();
				return;
			}

			parent.refreshSummary();

			UserProfile userProfile = new UserProfile(parent);
			float diff = parent.latestScore - parent.previousScore;
			// A previousScore below 0.1 forces the change to zero, which takes the minus branch.
			if (parent.previousScore < 0.1f) {
				diff = 0f;
			}
			// A zero or negative change is printed with "-" and its sign flipped, and a gain with
			// "+"; for example latest 70 after 71.5 gives diff -1.5, so the text ends "-" plus the
			// rounded 1.5 and "kg".
			if (diff <= 0) {
				parent.lastDate = AppUtils.roundOneDecimal(parent.latestScore)
						+ "kg," + parent.resultText.getText().toString() + ",-"
						+ AppUtils.roundOneDecimal((-diff)) + "kg";
			} else {
				parent.lastDate = AppUtils.roundOneDecimal(parent.latestScore)
						+ "kg," + parent.resultText.getText().toString() + ",+"
						+ AppUtils.roundOneDecimal(diff) + "kg";
			}
			// The day number is the stored base count plus parent.dayCount minus one; a base of 3
			// with 4 days gives day 6.
			int dayCount = userProfile.getDayCounts()[0] + parent.dayCount - 1;
			parent.lastDate = "第" + dayCount + "天体重打卡," + parent.lastDate;

			parent.lastNote = nameInput.getText().toString().trim();
			// The note is capped at 80 characters before any tag prefix is added.
			if (parent.lastNote.length() > 80) {
				parent.lastNote = parent.lastNote.substring(0, 80);
			}
			// With an empty userId the dialog only closes: no tag is added, nothing is uploaded
			// and no toast appears.
			if (parent.userId.equals("")) {
				dialog.cancel();
			} else {
				if (parent.isCodeSaved()) {
					dialog.cancel();
				} else {
					String userTag = userProfile.getUserTag();
					// The user tag and separator replacement apply only to a non-empty note.
					if (parent.lastNote.length() > 0) {
						parent.lastNote = userTag + ":"
								+ AppUtils.replaceSeparators(parent.lastNote);
					}
					parent.runUpdateThread();
					Toast.makeText(parent, "打卡成功", Toast.LENGTH_SHORT)
							.show();
					dialog.cancel();
				}
			}
		}
	}
}

/*
 * Opens QuestionActivity from the HistoryLineActivity passed in when the attached view is clicked.
 * The explicit intent carries no extras.
 */
package tiantian.eater.nutrition;

import android.content.Intent;
import android.view.View;

import tiantian.eater.setting.body.QuestionActivity;

class OpenBodySettingListener implements View.OnClickListener {
    final HistoryLineActivity activity;

    OpenBodySettingListener(HistoryLineActivity historyLineactivity) {
        super();
        activity = historyLineactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, QuestionActivity.class);
        activity.startActivity(intent);
    }
}

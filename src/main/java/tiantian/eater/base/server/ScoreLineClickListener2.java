/*
 * Each click starts ScoreLineActivity from CardActivity with an explicit intent, with no extras or
 * result request, and CardActivity is not finished.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;

import tiantian.eater.tab.ScoreLineActivity;

class ScoreLineClickListener2 implements View.OnClickListener {
    final CardActivity activity;

    ScoreLineClickListener2(CardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(activity, ScoreLineActivity.class);
        activity.startActivity(intent);
    }
}

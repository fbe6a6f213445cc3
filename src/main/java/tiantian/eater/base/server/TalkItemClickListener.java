/*
 * Opens TalkDetailActivity for a tapped row and passes the row's fields as extras under request
 * code 1.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.base.storage.UserProfile;

class TalkItemClickListener implements AdapterView.OnItemClickListener {
    final TalkActivity activity;

    TalkItemClickListener(TalkActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty stored user id sends the user to showRegisterPage and returns, so no detail
        // screen opens.
        if (new UserProfile(activity).getUserId().equals("")) {
            activity.showRegisterPage(activity);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, TalkDetailActivity.class);
        intent.putExtra("text", activity.rows[position][1]);
        intent.putExtra("title", activity.rows[position][0]);
        // The row must have all seven fields, since index 6 is passed as "type".
        intent.putExtra("type", activity.rows[position][6]);
        intent.putExtra("id", activity.rows[position][3]);
        // The time is field 4, "-", field 5 and "点", so "x" and "8" give "x-8点"; here field 4 is
        // passed whole, not cut at index 5.
        intent.putExtra("time", new StringBuilder(String.valueOf(activity.rows[position][4])).append("-").append(activity.rows[position][5]).append("点").toString());
        intent.putExtra("name", activity.rows[position][2]);
        activity.startActivityForResult(intent, 1);
    }
}

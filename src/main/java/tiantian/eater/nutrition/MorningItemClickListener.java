/*
 * Opens TalkDetailActivity for a tapped row of the morning screen. It copies fields of the
 * matching entry in the activity's shareRecords into intent extras.
 */
package tiantian.eater.nutrition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.base.server.TalkDetailActivity;

class MorningItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MorningActivity activity;

    MorningItemClickListener(MorningActivity morningActivity) {
        super();
        activity = morningActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int i,
                            long l) {
        // A click opens the clicked record when it has the six fields read below.
        if (activity.shareRecords == null || i >= activity.shareRecords.length
                || activity.shareRecords[i].length < 6) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, TalkDetailActivity.class);
        // The row position indexes shareRecords directly. Fields map as 0 to title, 1 to text, 2
        // to name and 3 to id.
        intent.putExtra("text", activity.shareRecords[i][1]);
        intent.putExtra("title", activity.shareRecords[i][0]);
        // The time extra joins fields 4 and 5 with a dash and appends a fixed suffix: fields "a"
        // and "b" give "a-b" followed by that suffix.
        intent.putExtra("time",
                (new StringBuilder(String.valueOf(activity.shareRecords[i][4])))
                        .append("-").append(activity.shareRecords[i][5]).append("点")
                        .toString());
        intent.putExtra("id", activity.shareRecords[i][3]);
        intent.putExtra("name", activity.shareRecords[i][2]);
        activity.startActivity(intent);
    }
}

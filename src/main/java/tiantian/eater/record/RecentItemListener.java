/*
 * Click handler for the recent-foods list that searches by the clicked entry's name, then records
 * a timing event tagged "recent".
 */
package tiantian.eater.record;

import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.base.nutrition.AppUtils;

class RecentItemListener implements AdapterView.OnItemClickListener {
    final MulSearchActivity activity;

    RecentItemListener(MulSearchActivity mulSearchActivity) {
        activity = mulSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes recentNames directly, so the list order must match that array.
        activity.searchView.searchByName(activity.recentNames[position]);
        // Recorded after the search call returns, so it also runs when the search finds nothing.
        AppUtils.recordTime("recent");
    }
}

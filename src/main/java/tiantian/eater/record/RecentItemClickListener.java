package tiantian.eater.record;

import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.base.nutrition.AppUtils;

/**
 * 最近项点击监听器 | Recent Item Click Listener
 * 
 * 功能 | Functionality:
 * - 处理最近搜索项点击 | Handle recent search item click
 */
class RecentItemClickListener implements AdapterView.OnItemClickListener {

    final SoundSearchActivity activity;

    RecentItemClickListener(SoundSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes recentItems directly, so the list must show that array in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // 搜索选中的最近项并记录 | Search the selected recent item and record it
        activity.searchView.searchByName(activity.recentNames[position]);
        // Recorded under "recent", after the search has been started.
        AppUtils.recordTime("recent");
    }
}

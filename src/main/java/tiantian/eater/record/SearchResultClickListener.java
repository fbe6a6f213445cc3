/*
 * Opens the nutrition view for a tapped voice-search result. The row position indexes
 * FoodRecorder.pending. An entry whose first main nutrient is below 1 only gets a toast. Otherwise
 * that entry becomes FoodRecorder.current, and FoodSearchActivity starts with multisearch and
 * isnutrition set. The intent carries only those two flags.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition3.FoodRecorder;

/** 搜索结果点击监听器 | Search Result Click Listener */
class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final SoundSearchActivity activity;

    SearchResultClickListener(SoundSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // 检查食物数据是否有效 | Check if food data is valid
        if (FoodRecorder.pending.get(position)
                .getMainNutrients()[0] < 1) {
            Toast.makeText(activity,
                    activity.getString(R.string.nofooddate),
                    Toast.LENGTH_SHORT).show();
        } else {
            AppUtils.recordTime("seenutri");
            // 设置当前食物并打开FoodSearchActivity | Set current food and open FoodSearchActivity
            FoodRecorder.current = FoodRecorder.pending
                    .get(position);
            Intent intent = new Intent(activity,
                    FoodSearchActivity.class);
            intent.putExtra("multisearch", true);
            intent.putExtra("isnutrition", true);
            activity.startActivity(intent);
        }
    }
}

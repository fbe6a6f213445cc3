/*
 * Item click handler for the pending food list. An item whose total is below 1 only shows a
 * no-data toast; any other item becomes FoodRecorder.current, and FoodSearchActivity opens with
 * the multisearch flag and the item's note as advice.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition3.FoodRecorder;

/**
 * opens the details of a pending food item
 */
class SearchHistoryItemListener implements AdapterView.OnItemClickListener {
    final MulSearchActivity activity;

    SearchHistoryItemListener(MulSearchActivity mulSearchActivity) {
        activity = mulSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes FoodRecorder.pending directly, so the list must show pending items in
        // the same order.
        if(FoodRecorder.pending.get(position).getTotal()<1)
        {
            Toast.makeText(activity, activity.getString(R.string.nofooddate),Toast.LENGTH_SHORT).show();
        }else{
            AppUtils.recordTime("seemulitem");
            // current is set before startActivity, so it already holds the chosen item when the
            // new screen is launched.
            FoodRecorder.current = FoodRecorder.pending.get(position);
            Intent intent = new Intent(activity, FoodSearchActivity.class);
            intent.putExtra("multisearch", true);
            intent.putExtra("multisearch", true);
            intent.putExtra("advice", FoodRecorder.pending.get(position).note);
            activity.startActivity(intent);
        }
    }
}

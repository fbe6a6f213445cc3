/*
 * Opens FoodSearchActivity for the food in the tapped row of ShowFoodByColActivity's list. The row
 * position indexes the activity's shared cursor, and that row's _id column is passed as the "_id"
 * extra along with isnutrition set to true. With no cursor, a tap does nothing.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 栏目项点击监听器 | Column Item Click Listener */
class ColumnItemClickListener implements AdapterView.OnItemClickListener {

    final ShowFoodByColActivity activity;

    ColumnItemClickListener(ShowFoodByColActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // 创建Intent打开FoodSearchActivity | Create Intent to open FoodSearchActivity
        Intent intent = new Intent();
        intent.setClass(activity,
                FoodSearchActivity.class);
        // 传递选中食物的ID | Pass the selected food's ID
        if (activity.cursor != null) {
            // This moves the shared cursor itself, so any other reader of activity.cursor sees
            // this row afterwards.
            activity.cursor.moveToPosition(position);
            intent.putExtra(
                    "_id",
                    activity.cursor.getInt(activity.cursor
                            .getColumnIndex("_id")));
            intent.putExtra("isnutrition", true);
            activity.startActivity(intent);
        }
    }
}

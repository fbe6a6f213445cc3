/*
 * Removes one pending food entry from the shared static FoodRecorder.pending list when its delete
 * icon in a RecordAdapter2 row is tapped. It then recomputes the activity's per-item index list
 * through EnergySuit and redraws the list.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.EnergySuit;

class DeleteClickListener implements View.OnClickListener {
    final RecordAdapter2 adapter;
    private final int position;

    DeleteClickListener(RecordAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.recordTime("delerecod");

        // The position was captured when the row was drawn, so the bounds check ignores a tap from
        // a row whose index no longer exists after an earlier removal.
        if (FoodRecorder.pending.size() > 0
                && position < FoodRecorder.pending.size()) {
            FoodRecorder.pending.remove(position);
            // Indices are cleared first and rebuilt only when entries remain, so an emptied list
            // leaves indices empty, matching getCount of 0 in the adapter.
            adapter.activity.indices.clear();

            if (FoodRecorder.pending != null && FoodRecorder.pending.size() > 0) {
                EnergySuit es = new EnergySuit(FoodRecorder.pending, adapter.activity);
                adapter.activity.indices = es.listIndices(adapter.activity.eatType, 0);
            }
        }

        adapter.activity.refreshList(false);
    }
}

/*
 * Handles a tap on a pending record's delete icon: it removes that entry from
 * FoodRecorder.pending, rebuilds the activity's indices through EnergySuit while entries remain,
 * and then always refreshes the list.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.EnergySuit;

class DeleteRecordListener
	implements android.view.View.OnClickListener
{

	final RecordAdapter adapter;
	private final int position;

	DeleteRecordListener(RecordAdapter recordadapter, int i)
	{
		super();
		adapter = recordadapter;
		position = i;
	}

	@Override
	public void onClick(View view)
	{
		AppUtils.recordTime("delerecoding");
		// The position was captured when the row was bound, so a stale tap outside the current
		// list does nothing but refresh.
		if(FoodRecorder.pending.size() > 0 && position < FoodRecorder.pending.size())
		{
			FoodRecorder.pending.remove(position);
			adapter.activity.indices.clear();
			if(FoodRecorder.pending != null && FoodRecorder.pending.size() > 0)
			{
				EnergySuit energysuit = new EnergySuit(FoodRecorder.pending, adapter.activity);
				adapter.activity.indices = energysuit.listIndices(adapter.activity.timeType, 0);
			}
		}
		adapter.activity.refreshList(false);
	}
}

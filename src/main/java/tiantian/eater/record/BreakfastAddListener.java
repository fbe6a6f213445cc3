/*
 * Click handler for the breakfast header's add button: it opens MulSearchActivity from the
 * adapter's activity with time_type 0, then increments ParamHolder.params[7] once per click.
 */
package tiantian.eater.record;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.ParamHolder;

class BreakfastAddListener implements View.OnClickListener {

	final TodayListAdapter adapter;
	
	BreakfastAddListener(TodayListAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity,MulSearchActivity.class);
		intent.putExtra("time_type", 0);
		adapter.activity.startActivity(intent);
		ParamHolder.params[7]++;
	}

}

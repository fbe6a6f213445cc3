/*
 * Closes the owning NewFoodActivity when the bound view is tapped.
 */
package tiantian.eater.record;

import android.view.View;

class FinishClickListener
	implements android.view.View.OnClickListener
{

	final NewFoodActivity activity;

	FinishClickListener(NewFoodActivity newfoodactivity)
	{
		super();
		activity = newfoodactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}

/*
 * Toggles the energy unit label: while enabled is true a tap shows the kj string, otherwise it
 * shows the kal string, and each tap flips enabled.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.R;

class UnitToggleListener
	implements android.view.View.OnClickListener
{

	final NewFoodActivity activity;

	UnitToggleListener(NewFoodActivity newfoodactivity)
	{
		super();
		activity = newfoodactivity;
	}

	@Override
	public void onClick(View view)
	{
		if(activity.enabled)
		{
			activity.energyLabel.setText(activity.getString(R.string.kj));
		} else
		{
			activity.energyLabel.setText(activity.getString(R.string.kal));
		}
		activity.enabled = !activity.enabled;
	}
}

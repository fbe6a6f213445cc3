package tiantian.eater.record;

import android.view.View;

class SearchClickListener
	implements android.view.View.OnClickListener
{

	final NewFoodActivity activity;

	SearchClickListener(NewFoodActivity newfoodactivity)
	{
		super();
		activity = newfoodactivity;
	}

	@Override
	public void onClick(View view)
	{
		// Submit stays disabled while a started save runs; UploadResultHandler re-enables it on
		// the result.
		activity.addButton.setEnabled(false);
		if (!activity.saver.startSave(activity.foodNameEdit.getText().toString()))
			activity.addButton.setEnabled(true);
	}
}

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
		// Submit is disabled only while upload() runs on this thread. UploadResultHandler also
		// re-enables it on every result.
		activity.addButton.setEnabled(false);
		activity.saver.startSave(activity.foodNameEdit.getText().toString());
		activity.addButton.setEnabled(true);
	}
}

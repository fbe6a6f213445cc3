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
		activity.submitButton.setEnabled(false);
		activity.foodUploader.upload(activity.nameInput.getText().toString());
		activity.submitButton.setEnabled(true);
	}
}

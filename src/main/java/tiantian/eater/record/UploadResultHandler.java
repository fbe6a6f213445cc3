/*
 * Receives the save result message for NewFoodActivity. The add button is re-enabled for any code;
 * then 0 shows the success toast and closes the screen, 1 and 2 show their own error toasts, and
 * other codes show nothing.
 */
package tiantian.eater.record;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import tiantian.eater.R;

class UploadResultHandler extends Handler
{

	final NewFoodActivity activity;

	UploadResultHandler(NewFoodActivity newfoodactivity)
	{
		super();
		activity = newfoodactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		activity.addButton.setEnabled(true);
		switch(message.what)
		{
		case 0:
			Toast.makeText(activity, activity.getString(R.string.uploadok), 0).show();
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, activity.getString(R.string.uploadwrong), 0).show();
			break;
		case 2:
			Toast.makeText(activity, activity.getString(R.string.uploadrename), 0).show();
			break;
		default:
			break;
		}
	}
}

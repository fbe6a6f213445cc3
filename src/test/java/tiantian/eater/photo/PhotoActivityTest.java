package tiantian.eater.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

	@Test
	public void pickedPhotoIsListedWithTheWeightAndALongPressDeletesIt() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).execute("delete from photolist");
		new UserProfile(RuntimeEnvironment.getApplication()).saveBodyInfo(new float[] { 170, 62.5f, 27, 1, 0, 0 });
		PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
		activity.findViewById(R.id.iv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.myshare).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("image/*", pick.getType());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "p7.png"))));
		ListView list = (ListView) activity.findViewById(R.id.listphoto);
		assertEquals(1, list.getAdapter().getCount());
		TextView weight = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.weight);
		assertEquals("62.5kg", weight.getText().toString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ok).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}
}

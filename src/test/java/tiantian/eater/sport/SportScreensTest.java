package tiantian.eater.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.base.server.ServerApi;
import tiantian.standin.HealthTodayServer;
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {
	HealthTodayServer server;

	@Before
	public void startServer() throws Exception {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
		server = HealthTodayServer.start(URI.create(ServerApi.baseHttp).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The stand-in's diary lines after the app's upload thread has had the given time. */
	private java.util.List<String> diaryAfter(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 50) {
			synchronized (server) {
				if (!server.diary.isEmpty())
					break;
			}
			Thread.sleep(50);
		}
		synchronized (server) {
			return new java.util.ArrayList<String>(server.diary);
		}
	}

	@Test
	public void searchedSportIsRecordedAndJoinsTheList() {
		SportSearchActivity activity = Robolectric.buildActivity(SportSearchActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.search)).setText("跳绳");
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edvalue)).setText("15");
		dialog.findViewById(R.id.ok).performClick();

		Cursor cursor = RecordDbHelper.getInstance(activity).query("select count, dim from sportrecord where name = '跳绳'");
		cursor.moveToFirst();
		assertEquals(15, cursor.getInt(0));
		assertEquals("分钟", cursor.getString(1));
		cursor.close();
		cursor = new FoodDbHelper(activity).query("select classfy from sport where name = '跳绳'");
		cursor.moveToFirst();
		assertEquals(1, cursor.getInt(0));
		cursor.close();

		SportListActivity history = Robolectric.buildActivity(SportListActivity.class).setup().get();
		ListView rows = (ListView) history.findViewById(R.id.listview);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("跳绳", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("15.0分钟", ((TextView) row.findViewById(R.id.enegy)).getText().toString());
	}

	@Test
	public void newSportNeedsNameUnitAndANumber() {
		SportSearchActivity activity = Robolectric.buildActivity(SportSearchActivity.class).setup().get();
		activity.findViewById(R.id.addview).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edname)).setText("划船");
		((EditText) dialog.findViewById(R.id.edvalue2)).setText("6");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.addview).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edname)).setText("划船");
		((EditText) dialog.findViewById(R.id.edvalue)).setText("分钟");
		((EditText) dialog.findViewById(R.id.edvalue2)).setText("6.5");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Cursor cursor = new FoodDbHelper(activity).query("select notice, folder, classfy from sport where name = '划船'");
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("分钟", cursor.getString(0));
		assertEquals(6.5f, cursor.getFloat(1), 0.01f);
		assertEquals(2, cursor.getInt(2));
		cursor.close();
	}

	@Test
	public void sportPlanHidesTheTotalOutsideKeepModeAndUploadsStatsOnBack() throws Exception {
		new UserProfile(RuntimeEnvironment.getApplication()).setMode(1);
		SportMakeActivity activity = Robolectric.buildActivity(SportMakeActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.totalshow).getVisibility());
		activity.findViewById(R.id.toggleView).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, diaryAfter(10000).size());
	}
}

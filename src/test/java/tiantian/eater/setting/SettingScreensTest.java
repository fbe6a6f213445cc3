package tiantian.eater.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.base.server.ServerApi;
import tiantian.standin.HealthTodayServer;
import tiantian.eater.base.storage.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
	HealthTodayServer server;

	@Before
	public void startServer() throws Exception {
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
	public void feedbackIsSentAndTheScreenCloses() throws Exception {
		BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.text)).setText(" 希望多些早餐建议 ");
		activity.findViewById(R.id.toggleView).performClick();
		assertTrue(activity.isFinishing());
		java.util.List<String> diary = diaryAfter(10000);
		assertEquals(1, diary.size());
		assertTrue(diary.get(0), diary.get(0).contains("_希望多些早餐建议#"));
	}

	@Test
	public void emptyFeedbackIsNotSentOnBack() throws Exception {
		BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.text)).setText("   ");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(diaryAfter(500).isEmpty());
	}

	@Test
	public void feedbackWithoutNetworkIsNotSent() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.text)).setText("离线意见");
		activity.findViewById(R.id.toggleView).performClick();
		assertEquals(activity.getString(R.string.netavilable), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertTrue(diaryAfter(500).isEmpty());
	}

	@Test
	public void warningAndSearchHelpScreensClose() {
		FoodSettingWarnActivity warn = Robolectric.buildActivity(FoodSettingWarnActivity.class).setup().get();
		warn.findViewById(R.id.toggleView).performClick();
		assertTrue(warn.isFinishing());
		SearchMethodActivity help = Robolectric.buildActivity(SearchMethodActivity.class).setup().get();
		help.findViewById(R.id.toggleView).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void chosenNutritionSettingIsKept() {
		NutritionSettingActivity activity = Robolectric.buildActivity(NutritionSettingActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		list.performItemClick(null, 2, 2);
		assertEquals(2, new UserProfile(activity).getNutritionChoice());

		activity = Robolectric.buildActivity(NutritionSettingActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listview);
		CheckBox row = (CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.name);
		assertTrue(row.isChecked());
		assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).isChecked());
	}

	@Test
	public void skipSwitchIsSavedAndShown() {
		SkipActivity activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
		TextView switchView = (TextView) activity.findViewById(R.id.myswitch);
		assertEquals(activity.getString(R.string.skipclose), switchView.getText().toString());
		switchView.performClick();
		assertTrue(new UserProfile(activity).isSkipOpen());

		activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
		assertEquals(activity.getString(R.string.skipopen),
				((TextView) activity.findViewById(R.id.myswitch)).getText().toString());
	}
}

package tiantian.eater.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.record.FoodSearchActivity;
import tiantian.eater.setting.body.HealthAdviceActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
	HealthTodayServer server;

	@Before
	public void startServer() throws Exception {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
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
		((EditText) activity.findViewById(R.id.text)).setText(" 希望多些早餐建议 & 食谱 ");
		activity.findViewById(R.id.toggleView).performClick();
		assertTrue(activity.isFinishing());
		java.util.List<String> diary = diaryAfter(10000);
		assertEquals(1, diary.size());
		assertTrue(diary.get(0), diary.get(0).contains("_希望多些早餐建议 & 食谱#"));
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
	public void chosenHealthFunctionIsKeptAndItsAdviceLeadsToFoods() {
		HealthSettingActivity activity = Robolectric.buildActivity(HealthSettingActivity.class).setup().get();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		spinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, new UserProfile(activity).getHealthFunction());
		assertEquals(2, Robolectric.buildActivity(HealthSettingActivity.class).setup().get().spinner.getSelectedItemPosition());

		activity.findViewById(R.id.more).performClick();
		Intent advice = shadowOf(activity).getNextStartedActivity();
		assertEquals("美白", advice.getStringExtra("name"));
		HealthAdviceActivity adviceScreen = Robolectric.buildActivity(HealthAdviceActivity.class, advice).setup().get();
		assertEquals("美白", ((TextView) adviceScreen.findViewById(R.id.title)).getText().toString());
		ListView rows = (ListView) adviceScreen.findViewById(R.id.listview);
		assertEquals("西红柿，橙子，西兰花，胡萝卜",
				((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.name3)).getText().toString());
		rows.performItemClick(null, 0, 0);
		AlertDialog foods = (AlertDialog) ShadowDialog.getLatestDialog();
		foods.getListView().performItemClick(null, 1, 1);
		Intent search = shadowOf(adviceScreen).getNextStartedActivity();
		assertEquals(FoodSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("橙子", search.getStringExtra("name"));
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
	public void skipSwitchAndMealAreSavedAndShown() {
		SkipActivity activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
		TextView switchView = (TextView) activity.findViewById(R.id.myswitch);
		assertEquals(activity.getString(R.string.skipclose), switchView.getText().toString());
		switchView.performClick();
		assertTrue(new UserProfile(activity).isSkipOpen());
		// Tapping the meal steps the choice on; the switch stays as it is.
		activity.findViewById(R.id.body).performClick();

		activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
		assertEquals(activity.getString(R.string.skipopen),
				((TextView) activity.findViewById(R.id.myswitch)).getText().toString());
		assertEquals(activity.getResources().getStringArray(R.array.skipchoose)[1],
				((TextView) activity.findViewById(R.id.body)).getText().toString());
	}
}

package tiantian.eater.tab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.ServerRequests;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.record.TodayListActivity;
import tiantian.eater.setting.FoodSettingWarnActivity;
import tiantian.eater.setting.body.MeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
	ServerRequests server;

	@Before
	public void start() throws Exception {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		server = new ServerRequests();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String next(android.app.Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void freshInstallGoesFromTheListThroughLoadingToTheProfileScreen() {
		TodayListActivity today = Robolectric.buildActivity(TodayListActivity.class).setup().get();
		assertTrue(today.isFinishing());
		assertEquals(LoadingActivity.class.getName(), next(today));
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		loading.findViewById(R.id.bt2).performClick();
		assertEquals(FoodSettingWarnActivity.class.getName(), next(loading));
		loading.findViewById(R.id.bt).performClick();
		Intent intent = shadowOf(loading).getNextStartedActivity();
		assertEquals(MeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("first", 0));
		assertTrue(loading.isFinishing());
	}

	@Test
	public void profileScreenChecksTheWeightAgainstTheChosenSex() {
		MeActivity me = Robolectric.buildActivity(MeActivity.class, new Intent().putExtra("first", 1)).setup().get();
		((EditText) me.findViewById(R.id.height)).setText("165");
		((EditText) me.findViewById(R.id.weight)).setText("88");
		((EditText) me.findViewById(R.id.age)).setText("27");
		// 女: the women's limit at 165 cm is 85 kg, the men's 90 kg
		((Spinner) me.findViewById(R.id.spage)).setSelection(1);
		me.findViewById(R.id.skip5).performClick();
		assertEquals("体重过重，仅适用普通人", ShadowToast.getTextOfLatestToast());
		assertFalse(me.isFinishing());
	}

	@Test
	public void profileScreenRefusesBadInputThenSavesTargetsUploadsAndOpensTheApp() throws Exception {
		UserProfile profile = new UserProfile(RuntimeEnvironment.getApplication());
		MeActivity me = Robolectric.buildActivity(MeActivity.class, new Intent().putExtra("first", 1)).setup().get();
		me.findViewById(R.id.skip5).performClick();
		assertEquals(me.getString(R.string.toast_format), ShadowToast.getTextOfLatestToast());
		((EditText) me.findViewById(R.id.height)).setText("250");
		((EditText) me.findViewById(R.id.weight)).setText("65");
		((EditText) me.findViewById(R.id.age)).setText("27");
		me.findViewById(R.id.skip5).performClick();
		assertEquals("身高超出范围，仅适用普通人", ShadowToast.getTextOfLatestToast());
		assertFalse(profile.hasProfile());
		assertFalse(me.isFinishing());

		((EditText) me.findViewById(R.id.height)).setText("170");
		((Spinner) me.findViewById(R.id.spsport)).setSelection(2);
		((Spinner) me.findViewById(R.id.spage)).setSelection(1);
		me.findViewById(R.id.skip5).performClick();
		assertTrue(profile.hasProfile());
		assertTrue(me.isFinishing());
		// Woman, 65 kg, 170 cm, 27 years, factor 1.24: basal, ×1.14, target, BMI, minimum.
		assertArrayEquals(new int[] { 2085, 2376, 1635, 22, 1399 }, profile.getCalorieValues());
		assertTrue(shadowOf(me).getNextStartedActivity().getBooleanExtra("first", false));
		String request = server.next(10000);
		while (request != null && !request.contains("height="))
			request = server.next(10000);
		assertTrue(request, request.contains("&sport=2.0&sex=1.0&"));

		TodayListActivity today = Robolectric.buildActivity(TodayListActivity.class).setup().get();
		assertFalse(today.isFinishing());
		assertNull(shadowOf(today).getNextStartedActivity());
	}
}

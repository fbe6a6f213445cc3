package tiantian.eater.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tiantian.eater.base.server.ServerScreensTest.assertReloadLeavesTheShownListAlone;
import static tiantian.eater.base.server.ServerScreensTest.await;
import static tiantian.eater.base.server.ServerScreensTest.rows;
import static tiantian.eater.base.server.ServerScreensTest.signInOnPage;

import android.content.Context;
import android.os.Environment;
import android.text.format.Time;

import java.io.File;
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
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.server.ServerApi;
import tiantian.eater.base.storage.UserProfile;
import tiantian.standin.HealthTodayServer;

@RunWith(RobolectricTestRunner.class)
public class MorningActivityTest {
	final Context context = RuntimeEnvironment.getApplication();
	HealthTodayServer server;

	@Before
	public void startServer() throws Exception {
		server = HealthTodayServer.start(URI.create(ServerApi.baseHttp).getPort());
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
	}

	@After
	public void stopServer() {
		server.stop();
		// The record database outlives a test: take back the meal recorded here.
		RecordDbHelper.getInstance(context).getWritableDatabase().execSQL("delete from foodrecord where name = '米饭' and minite = 0 and uri = ''");
		RecordCache.needsReload = true;
	}

	@Test
	public void mealIsSharedOnceAfterSignInAndListedInTheFeed() throws Exception {
		Time now = new Time();
		now.setToNow();
		// other tests' meals of today stay in the shared record database
		RecordDbHelper.getInstance(context).deleteTodayRecords();
		RecordDbHelper.getInstance(context).getWritableDatabase().execSQL(
				"insert into foodrecord (name,enegy,protain,fat,co,water,df,vb1,vb2,vpp,vc,ve,na,ca,fe,cholesterin,va,"
						+ "classfys,folder,uri,date,hour,minite,weight1,weight2,weight3,weight4,weight5) values ('米饭',116,"
						+ "2.6,0.3,25.9,70,0.3,0.02,0.03,1.9,0,0,2.5,7,1.3,0,0,1,100,'',?,?,0,0,0,0,0,0)",
				new Object[] { AppUtils.getTodayDate(), now.hour });
		RecordCache.needsReload = true;

		// Not signed in: sharing opens the SMS page, and a completed sign-in closes the screen.
		MorningActivity first = Robolectric.buildActivity(MorningActivity.class).setup().get();
		first.findViewById(R.id.gorecord).performClick();
		signInOnPage("13800000012");
		await(first::isFinishing);
		String me = new UserProfile(context).getUserId();
		assertEquals(me, server.users.keySet().iterator().next());

		MorningActivity morning = Robolectric.buildActivity(MorningActivity.class).setup().get();
		morning.findViewById(R.id.gorecord).performClick();
		await(() -> rows(morning.recordList) == 1);
		String[] meal = server.posts.get(0);
		assertEquals(me, meal[2]);
		assertEquals(String.valueOf(10 + AppUtils.getMealIndex()), meal[6]);
		assertEquals(new String[] { "早餐打卡,", "午餐打卡,", "晚餐打卡," }[AppUtils.getMealIndex()] + "米饭", meal[0].substring(0, meal[0].lastIndexOf(',')));

		morning.findViewById(R.id.gorecord).performClick();
		assertEquals("已分享过", ShadowToast.getTextOfLatestToast());

		// The feed reloads while it is shown.
		assertTrue(new ServerApi().queryByLabel(me, meal[0], "", Integer.parseInt(meal[6])));
		morning.startBackgroundTask();
		assertReloadLeavesTheShownListAlone(morning.handler, morning.recordList);
		await(() -> rows(morning.recordList) == 2);
	}
}

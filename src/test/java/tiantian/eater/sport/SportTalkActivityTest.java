package tiantian.eater.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tiantian.eater.base.server.ServerScreensTest.assertReloadLeavesTheShownListAlone;
import static tiantian.eater.base.server.ServerScreensTest.await;
import static tiantian.eater.base.server.ServerScreensTest.rows;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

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
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.server.ServerApi;
import tiantian.eater.base.server.TalkDetailActivity;
import tiantian.eater.base.storage.UserProfile;
import tiantian.standin.HealthTodayServer;

@RunWith(RobolectricTestRunner.class)
public class SportTalkActivityTest {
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
		// The record database outlives a test: take back the sport recorded here.
		RecordDbHelper.getInstance(context).getWritableDatabase().execSQL("delete from sportrecord where count = 30 and name = ?",
				new Object[] { name });
	}

	String name;

	@Test
	public void todaysSportIsPunchedOnceAndListedInTheFeed() throws Exception {
		assertTrue(new ServerApi().syncBodyData(context, "13800000011"));
		String me = new UserProfile(context).getUserId();
		// Today's sport, as the sport screen records it: 30 of one of the chosen sports.
		Cursor chosen = new FoodDbHelper(context).query("select name from sport where classfy=1");
		chosen.moveToFirst();
		name = chosen.getString(0);
		chosen.close();
		RecordDbHelper.getInstance(context).getWritableDatabase().execSQL(
				"insert into sportrecord (name, date, count) values (?, ?, 30)", new Object[] { name, AppUtils.getTodayDate() });

		SportTalkActivity talk = Robolectric.buildActivity(SportTalkActivity.class).setup().get();
		talk.findViewById(R.id.gorecord).performClick();
		await(() -> rows(talk.talkListView) == 1);
		String[] punch = server.posts.get(0);
		assertEquals(me, punch[2]);
		assertEquals("15", punch[6]);
		assertTrue(punch[0], punch[0].contains("天运动打卡," + name) && punch[0].endsWith("千卡"));

		talk.findViewById(R.id.gorecord).performClick();
		assertEquals("已打过卡", ShadowToast.getTextOfLatestToast());
		// the feed's one post opens when tapped
		talk.talkListView.performItemClick(null, 0, 0);
		assertEquals(TalkDetailActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(talk).getNextStartedActivity().getComponent().getClassName());

		// The feed reloads while it is shown.
		assertTrue(new ServerApi().queryByLabel(me, "1天运动打卡,跑步,100千卡", "", 15));
		talk.loadTalk();
		assertReloadLeavesTheShownListAlone(talk.handler, talk.talkListView);
		await(() -> rows(talk.talkListView) == 2);
	}
}

package tiantian.eater.base.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.base.storage.UserProfile;
import tiantian.standin.HealthTodayServer;

/**
 * The server jobs that need no screen, through ServerApi, FoodServerClient, UploadClient and the
 * upload threads as the screens call them, against the stand-in on the port the build reserved.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	final Context context = RuntimeEnvironment.getApplication();
	HealthTodayServer server;

	@Before
	public void startServer() throws IOException {
		server = HealthTodayServer.start(URI.create(ServerApi.baseHttp).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits for an upload thread's line to reach the stand-in. */
	private <T> T first(List<T> sent) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			synchronized (server) {
				if (!sent.isEmpty())
					return sent.get(0);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing arrived");
	}

	@Test
	public void newFoodIsSentAndAKnownNameIsTold() {
		ServerApi api = new ServerApi();
		// FoodNutritionSaver.saveFood: look the name up, then submit name, energy, protein, fat,
		// carbs, unit, weight.
		assertNull(api.fetchLocalData("青稞饼", context));
		String[] params = { "青稞饼", "250.0", "8.0", "6.0", "40.0", "块", "100", null, null, null, null };
		assertTrue(api.submitRecord(params));
		assertEquals("青稞饼_100_250.0_8.0_6.0_40.0_块", String.join("_", server.foods.get("青稞饼")));
		assertTrue(api.fetchLocalData("青稞饼", context) != null);
		assertFalse(api.submitRecord(params));
	}

	@Test
	public void netSearchFindsAFoodTheLocalDataLacks() {
		new ServerApi().submitRecord(new String[] { "藜麦沙拉", "120.0", "5.0", "3.0", "18.0", "碗", "200" });
		// NetFoodSearcher reads [1] total weight, [2..5] energy, protein, fat, carbs, [6] unit, [7] name.
		String[] found = new ServerApi().fetchLocalData("藜麦沙拉", context);
		assertEquals("200|120.0|5.0|3.0|18.0|碗|null", String.join("|", java.util.Arrays.copyOfRange(found, 1, 8)));
	}

	@Test
	public void wrongFoodFeedbackArrives() throws Exception {
		// FoodSearchActivity's FeedbackClickListener
		AppUtils.sendFeedback(context, "豆腐_check");
		assertTrue(first(server.diary).startsWith(AppUtils.getSerial() + "E__豆腐_check#"));
	}

	@Test
	public void backActivityFeedbackArrives() throws Exception {
		AppUtils.sendRecord(context, "希望加上饮水记录");
		assertTrue(first(server.diary).startsWith(AppUtils.getSerial() + "E__希望加上饮水记录#"));
	}

	@Test
	public void usageIsUploadedOnLeaving() throws Exception {
		new UserProfile(context).saveBodyInfo(new float[] { 170.6f, 65, 30, 1, 0, 1 });
		ParamHolder.params[2] = 4;
		AppUtils.timeline.clear();
		AppUtils.timeline.put(1L, "search");
		// LaunchActivity.onDestroy and its back key
		AppUtils.uploadStats(context);
		assertEquals(AppUtils.getSerial() + "E_h170w65a1a30_search_", first(server.diary).split("#")[0]);
		assertEquals("4", first(server.userData).get("p2"));
		// the counters are cleared once the thread has its reply
		ServerScreensTest.await(() -> ParamHolder.params[2] == 0);
	}

	@Test
	public void bodyDataIsUploadedForTheSignedUpUser() {
		UserProfile profile = new UserProfile(context);
		profile.saveBodyInfo(new float[] { 175, 70, 28, 2, 0, 1 });
		ServerApi api = new ServerApi();
		// sign-up (RegisterThread): the reply is the account id
		assertTrue(api.syncBodyData(context, "13800000000"));
		String id = profile.getUserId();
		assertEquals("13800000000", server.users.get(id).get("name"));
		profile.saveBodyInfo(new float[] { 175, 68.5f, 28, 2, 0, 1 });
		// MeActivity.saveProfile
		float[] info = profile.getBodyInfo();
		assertTrue(api.uploadBodyInfo(info[0] + "", info[1] + "", info[2] + "", info[5] + "", info[3] + "",
				info[4] + "", profile.getUserId(), context));
		Map<String, String> body = server.users.get(id);
		assertEquals("68.5|1.0|2.0", body.get("weight") + "|" + body.get("sex") + "|" + body.get("sport"));
		// the weight lost shows in the score list (ScoreSearchThread)
		assertEquals("-1500;1", api.updateScore(0, id));
	}

	@Test
	public void photoRecordIsUploadedWithItsPicture() throws Exception {
		File picture = File.createTempFile("meal", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[300]);
		}
		Map<String, String> record = new HashMap<>();
		record.put("name", "番茄炒蛋");
		record.put("enegy", "180.0");
		assertTrue(UploadClient.upload(record, picture.getPath()));
		Map<String, String> stored = server.records.get(0);
		assertEquals("番茄炒蛋|180.0|" + picture.getName() + ":300",
				stored.get("name") + "|" + stored.get("enegy") + "|" + stored.get("file"));
		assertEquals("番茄炒蛋_1;", new ServerApi().fetchEatList());
	}

	@Test
	public void checkInCountIsRead() {
		ServerApi api = new ServerApi();
		assertEquals("0", api.queryStateTable(27, 3, "10001"));
		// CardUploadThread posts a weight card, CardUpdateThread reads the count
		api.queryByLabel("10001", "65.0", "", 3);
		assertEquals("1", api.queryStateTable(27, 3, "10001"));
	}

	@Test
	public void serverDownGivesMinusOne() throws Exception {
		server.stop();
		ServerApi api = new ServerApi();
		assertEquals("-1", api.fetchMeInfo());
		assertNull(api.queryStateTable(27, 3, "10001"));
		assertNull(api.fetchLocalData("青稞饼", context));
		assertFalse(api.submitRecord(new String[] { "青稞饼", "1", "1", "1", "1", "", "1" }));
		assertFalse(api.syncBodyData(context, "13800000000"));
		server = HealthTodayServer.start(URI.create(ServerApi.baseHttp).getPort());
	}
}

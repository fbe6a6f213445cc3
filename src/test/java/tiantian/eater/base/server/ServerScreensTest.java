package tiantian.eater.base.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;
import tiantian.standin.HealthTodayServer;

/**
 * The server-backed screens against the stand-in on the port the build reserved: users sign in
 * through the SMS stand-in page, post, comment and follow, and other screens list what they sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
	final Context context = RuntimeEnvironment.getApplication();
	HealthTodayServer server;

	@Before
	public void startServer() throws IOException {
		server = HealthTodayServer.start(URI.create(ServerApi.baseHttp).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
		// The record database outlives a test: drop the weights recorded here.
		RecordDbHelper.getInstance(context).getWritableDatabase().execSQL("delete from cardlist where dates = ?",
				new Object[] { AppUtils.getTodayDate() });
		RecordDbHelper.getInstance(context).getWritableDatabase().execSQL("delete from foodrecord where name = '燕麦粥'");
		RecordCache.needsReload = true;
	}

	/** Runs what the screens' threads post back to the main thread until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.call());
	}

	/** Types a phone number into the SMS stand-in's page and confirms it. */
	public static void signInOnPage(String phone) {
		AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(page).getView()).setText(phone);
		page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Signs a user up the way the sign-in threads do; the last one is the user of this device. */
	String signUp(String phone) {
		assertTrue(new ServerApi().syncBodyData(context, phone));
		return new UserProfile(context).getUserId();
	}

	/** Fills the latest bottom dialog's input and taps its send view. */
	static void sendInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edname)).setText(text);
		dialog.findViewById(R.id.send).performClick();
	}

	/** Waits for a reload's worker to post its result: until that runs, the list keeps what it shows. */
	public static void assertReloadLeavesTheShownListAlone(Handler handler, AbsListView list) throws Exception {
		for (int i = 0; i < 400 && !handler.hasMessagesOrCallbacks(); i++)
			Thread.sleep(25);
		assertEquals(list.getCount(), rows(list));
	}

	public static int rows(AbsListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void weightCheckInAfterSignInIsListedOnTheCardAndFriendsScreens() throws Exception {
		CardActivity2 first = Robolectric.buildActivity(CardActivity2.class).setup().get();
		signInOnPage("13800000001");
		// The id is saved on the device after the stand-in has answered: wait for that.
		await(() -> !new UserProfile(context).getUserId().isEmpty());
		String me = new UserProfile(context).getUserId();
		assertEquals(me, server.users.keySet().iterator().next());
		first.finish();

		CardActivity2 cards = Robolectric.buildActivity(CardActivity2.class).setup().get();
		cards.findViewById(R.id.gorecord).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edname)).setText("65.5");
		((EditText) dialog.findViewById(R.id.edvalue)).setText("早饭少吃");
		dialog.findViewById(R.id.send).performClick();
		await(() -> rows(cards.listView) == 1);
		String[] card = server.posts.get(0);
		assertEquals(me, card[2]);
		assertEquals("3", card[6]);
		assertTrue(card[0], card[0].contains("天体重打卡,65.5kg"));
		assertEquals(me + ":早饭少吃", card[1]);
		// The cards reload while they are shown.
		assertTrue(new ServerApi().queryByLabel(me, "2天体重打卡,65kg", "", 3));
		cards.startSyncThread();
		assertReloadLeavesTheShownListAlone(cards.handler, cards.listView);
		await(() -> rows(cards.listView) == 2);

		FrendsActivity friends = Robolectric.buildActivity(FrendsActivity.class).setup().get();
		await(() -> rows(friends.newsListView) == 2);
		// Back from a post with result 1, the feed reloads while it is shown.
		assertTrue(new ServerApi().queryByLabel(me, "3天体重打卡,64.5kg", "", 3));
		shadowOf(friends.newsListView).performItemClick(0);
		shadowOf(friends).receiveResult(shadowOf(friends).getNextStartedActivityForResult().intent, 1, null);
		assertReloadLeavesTheShownListAlone(friends.handler, friends.newsListView);
		await(() -> rows(friends.newsListView) == 3);
	}

	@Test
	public void weightIsKeptAndCheckedInOnceADay() throws Exception {
		String me = signUp("13800000007");
		CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
		// The record database outlives a test, so count from what it already holds.
		int kept = rows(card.recordList);
		for (String weight : new String[] { "64", "63.5" }) {
			card.findViewById(R.id.gorecord).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.edname)).setText(weight);
			((EditText) dialog.findViewById(R.id.edvalue)).setText("跑步");
			dialog.findViewById(R.id.send).performClick();
		}
		await(() -> rows(card.recordList) == kept + 2 && server.posts.size() == 1);
		Thread.sleep(200);
		assertEquals(1, server.posts.size());
		assertEquals(me + ":跑步", server.posts.get(0)[1]);
		assertTrue(server.posts.get(0)[0], server.posts.get(0)[0].contains("天体重打卡,64.0kg"));
	}

	@Test
	public void cardOverviewSendsTheCheckInItBuildsAndListsIt() throws Exception {
		String me = signUp("13800000008");
		CardAllActivity cards = Robolectric.buildActivity(CardAllActivity.class).setup().get();
		cards.recordImage.performClick();
		sendInDialog("70");
		await(() -> rows(cards.gridView) == 1);
		assertEquals(me, server.posts.get(0)[2]);
		assertTrue(server.posts.get(0)[0], server.posts.get(0)[0].matches("打卡第\\d+天70kg，.*"));
	}

	@Test
	public void talkIsListedCommentedInItsDetailAndTheFeedReloadsOnResultOne() throws Exception {
		String me = signUp("13800000002");
		TalkActivity talk = Robolectric.buildActivity(TalkActivity.class).setup().get();
		talk.findViewById(R.id.gorecord).performClick();
		sendInDialog("今天吃了沙拉");
		await(() -> rows(talk.listView) == 1);
		assertEquals("0", server.posts.get(0)[6]);

		shadowOf(talk.listView).performItemClick(0);
		Intent open = shadowOf(talk).getNextStartedActivityForResult().intent;
		TalkDetailActivity detail = Robolectric.buildActivity(TalkDetailActivity.class, open).setup().get();
		detail.wordsEdit.setText("看起来不错");
		detail.wordsEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		await(() -> detail.items.size() == 1);
		assertEquals(me + ":看起来不错", server.posts.get(0)[1]);
		detail.wordsEdit.setText("加油");
		detail.wordsEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		await(() -> detail.items.size() == 2);
		assertEquals(me + ":看起来不错~" + me + ":加油", server.posts.get(0)[1]);

		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(detail).getResultCode());
		assertTrue(new ServerApi().queryByName(me, "晚饭吃了面"));
		shadowOf(talk).receiveResult(open, shadowOf(detail).getResultCode(), null);
		assertReloadLeavesTheShownListAlone(talk.handler, talk.listView);
		await(() -> rows(talk.listView) == 2);
		assertEquals(me + ":看起来不错~" + me + ":加油", talk.rows[1][1]);
	}

	@Test
	public void cardRankingShowsTheDaysKeptAndTheRank() throws Exception {
		String me = signUp("13800000009");
		assertTrue(new ServerApi().queryByLabel(me, "1天体重打卡,64kg", "", 3));
		CardListActivity ranking = Robolectric.buildActivity(CardListActivity.class).setup().get();
		await(() -> rows(ranking.listView) == 1);
		assertEquals("已坚持1天", ranking.loseNumberView.getText().toString());
		assertEquals("第 1 名", ranking.myNumberView.getText().toString());
	}

	@Test
	public void weightRankingShowsTheGramsLostAndTheRank() throws Exception {
		signUp("13800000010");
		String lighter = String.valueOf(new UserProfile(context).getBodyStats()[1] - 0.5f);
		assertTrue(new ServerApi().uploadBodyInfo("170", lighter, "30", "0", "1", "0", null, context));
		ScoreListActivity ranking = Robolectric.buildActivity(ScoreListActivity.class).setup().get();
		await(() -> rows(ranking.listView) == 1 && "瘦500克".equals(ranking.loseNumberView.getText().toString()));
		assertEquals("第 1 名", ranking.rankView.getText().toString());
	}

	@Test
	public void mealCommentIsKeptAndTheNextOneIsAddedToIt() throws Exception {
		String me = signUp("13800000011");
		RecordDbHelper.getInstance(context).getWritableDatabase().execSQL(
				"insert into foodrecord (name, date, hour, minite) values ('燕麦粥', ?, 8, 0)", new Object[] { AppUtils.getTodayDate() });
		RecordCache.needsReload = true;
		Intent breakfast = new Intent(context, FoodComment.class).putExtra("time", 0);
		FoodComment first = Robolectric.buildActivity(FoodComment.class, breakfast).setup().get();
		first.wordsEdit.setText("少放糖");
		first.shareButton.performClick();
		await(() -> rows((ListView) first.findViewById(R.id.news_list)) == 1);

		FoodComment next = Robolectric.buildActivity(FoodComment.class, breakfast).setup().get();
		ListView listed = (ListView) next.findViewById(R.id.news_list);
		await(() -> rows(listed) == 1);
		next.wordsEdit.setText("加点坚果");
		next.wordsEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		await(() -> rows(listed) == 2);
		assertTrue(server.foodComments.get(0)[0].contains("燕麦粥"));
		assertEquals(me + ":少放糖~" + me + ":加点坚果", server.foodComments.get(0)[1]);
		next.wordsEdit.setText("少放盐");
		next.wordsEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		await(() -> rows(listed) == 3);
		assertEquals(me + ":少放糖~" + me + ":加点坚果~" + me + ":少放盐", server.foodComments.get(0)[1]);
	}

	@Test
	public void followingChangesTheFollowerAndFollowingCounts() throws Exception {
		String other = signUp("13800000003");
		String me = signUp("13800000004");
		Intent toOther = new Intent(context, StateMeActivity.class).putExtra("userid", other);
		StateMeActivity page = Robolectric.buildActivity(StateMeActivity.class, toOther).setup().get();
		await(() -> "0人".equals(page.careMeView.getText().toString()));

		page.careIcon.performClick();
		await(() -> new UserProfile(context).getFollowList().equals("s" + other + "_"));
		assertTrue(server.follows.get(me).contains(other));
		StateMeActivity again = Robolectric.buildActivity(StateMeActivity.class, toOther).setup().get();
		await(() -> "1人".equals(again.careMeView.getText().toString()));
		Intent toMe = new Intent(context, StateMeActivity.class).putExtra("userid", me);
		StateMeActivity mine = Robolectric.buildActivity(StateMeActivity.class, toMe).setup().get();
		await(() -> "1人".equals(mine.meCareView.getText().toString()));

		// Tapping again unfollows and closes the page.
		again.careIcon.performClick();
		await(again::isFinishing);
		assertTrue(server.follows.get(me).isEmpty());
	}

	@Test
	public void pageLoadsMoreAtTheEndOfTheCommentedPostsWhileTheyAreShown() throws Exception {
		String me = signUp("13800000013");
		for (int i = 1; i <= 26; i++)
			assertTrue(new ServerApi().queryByLabel(me, i + "天体重打卡,65kg", "好", 3));
		StateMeActivity page = Robolectric.buildActivity(StateMeActivity.class,
				new Intent(context, StateMeActivity.class).putExtra("userid", me)).setup().get();
		// The page's other loaders finish first, so the next post to its handler is the page load's.
		await(() -> rows(page.newsList) == 26 && ((ThreadPoolExecutor) page.executor).getActiveCount() == 0);
		page.allCommentView.performClick();
		page.onScroll(page.newsList, 0, 26, 26);
		page.onScrollStateChanged(page.newsList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertReloadLeavesTheShownListAlone(page.handler, page.newsList);
		await(() -> !page.loadingMore);
	}

	@Test
	public void topicCommentIsPostedUnderTheTopicAndListed() throws Exception {
		signUp("13800000005");
		Intent topic = new Intent(context, HuatiActivity.class).putExtra("id", "5").putExtra("title", "早餐");
		HuatiActivity huati = Robolectric.buildActivity(HuatiActivity.class, topic).setup().get();
		huati.commentButton.performClick();
		sendInDialog("燕麦粥加鸡蛋");
		await(() -> rows(huati.listView) == 1);
		assertEquals("5", server.posts.get(0)[6]);
		// Back from a comment's detail with result 1, the list reloads while it is shown.
		assertTrue(new ServerApi().searchByName("13800000005", "鸡蛋饼", 5));
		shadowOf(huati.listView).performItemClick(0);
		shadowOf(huati).receiveResult(shadowOf(huati).getNextStartedActivityForResult().intent, 1, null);
		assertReloadLeavesTheShownListAlone(huati.handler, huati.listView);
		await(() -> rows(huati.listView) == 2);
	}

	@Test
	public void rankingListsThePostersAndTheUsersRank() throws Exception {
		String me = signUp("13800000006");
		new ServerApi().queryByName(me, "午饭");
		TalkListActivity ranking = Robolectric.buildActivity(TalkListActivity.class).setup().get();
		await(() -> rows(ranking.listView) == 1);
		assertEquals("1名", ranking.myNumberView.getText().toString());
	}

	@Test
	public void squareFoodOpensTheRecipesOfThatFood() throws Exception {
		Map<String, String> record = new HashMap<String, String>();
		record.put("name", "番茄炒蛋");
		assertTrue(UploadClient.upload(record, "/no/such/file"));
		SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
		await(() -> rows(square.listView) == 1);
		shadowOf(square.listView).performItemClick(0);
		Intent open = shadowOf(square).getNextStartedActivity();
		assertEquals("番茄炒蛋", open.getStringExtra("name"));
		SearchByFoodActivity recipes = Robolectric.buildActivity(SearchByFoodActivity.class, open).setup().get();
		await(() -> rows(recipes.listView) == 1);
	}

	@Test
	public void foodsEatenNearbyAreListedByName() throws Exception {
		Map<String, String> record = new HashMap<String, String>();
		record.put("name", "凉拌黄瓜");
		assertTrue(UploadClient.upload(record, "/no/such/file"));
		SearchByPositionActivity nearby = Robolectric.buildActivity(SearchByPositionActivity.class).setup().get();
		await(() -> rows(nearby.listView) == 1);
		assertEquals("凉拌黄瓜", nearby.listView.getAdapter().getItem(0));
	}

	@Test
	public void emptyAndFailedRepliesShowNothingAndSayWhy() throws Exception {
		// An empty store: the recipe search says so and closes.
		SearchByFoodActivity recipes = Robolectric.buildActivity(SearchByFoodActivity.class).setup().get();
		await(recipes::isFinishing);
		assertEquals("暂无食谱推荐", ShadowToast.getTextOfLatestToast());

		// No server ("-1"): the weight cards report the network and list nothing.
		String address = ServerApi.baseHttp;
		ServerApi.baseHttp = "http://127.0.0.1:1/healthtoday/";
		try {
			CardActivity2 cards = Robolectric.buildActivity(CardActivity2.class).setup().get();
			await(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(cards.listView.getAdapter());
		} finally {
			ServerApi.baseHttp = address;
		}
	}

	@Test
	public void serviceForwardsWhatItsPollerFetches() throws Exception {
		BgroundService service = Robolectric.buildService(BgroundService.class).create().startCommand(0, 1).get();
		final String[] got = new String[1];
		// A bound host hands its callback in through the binder.
		((ServerBinder) service.onBind(null)).service.helper = new StringCallback() {
			public void onResult(String event) {
				got[0] = event;
			}
		};
		await(() -> got[0] != null);
		// No user is asked for, so the stand-in answers the error reply.
		assertEquals("-1", got[0]);
	}
}

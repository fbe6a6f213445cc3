package tiantian.eater.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.server.ServerApi;
import tiantian.eater.base.nutrition.FoodImageRecognizer;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.standin.HealthTodayServer;

@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {
	HealthTodayServer server;

	@Before
	public void start() throws Exception {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		server = HealthTodayServer.start(java.net.URI.create(ServerApi.baseHttp).getPort());
		UserProfile profile = new UserProfile(RuntimeEnvironment.getApplication());
		profile.saveBodyInfo(new float[] { 170, 65, 27, 1, 0, 0 });
		profile.saveCalorieValues(new int[] { 2150, 2451, 1771, 22, 1800 });
		profile.setProfileCompleted(true);
		// The state after the first launch: today's list has run its one-time cleanup and set the
		// meal targets.
		profile.setRecordsCleared(true);
		MealTargets.updateScaling(RuntimeEnvironment.getApplication());
		// RecordDbHelper is a process-wide singleton, so rows of an earlier test are removed.
		RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).execute("delete from foodrecord");
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("speech.utterance");
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	/** name, hour and energy of every foodrecord row. */
	static String records() {
		Cursor c = RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).query("select name, hour, enegy from foodrecord");
		String rows = "";
		while (c.moveToNext())
			rows += c.getString(0) + "@" + c.getInt(1) + ":" + Math.round(c.getFloat(2)) + ";";
		c.close();
		return rows;
	}

	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void typedFoodIsFoundAndSavedToTheMeal() throws Exception {
		MulSearchActivity activity = Robolectric.buildActivity(MulSearchActivity.class,
				new Intent().putExtra("time_type", 1)).setup().get();
		assertEquals("午餐", ((TextView) activity.findViewById(R.id.titlefan)).getText().toString());
		EditText input = (EditText) activity.findViewById(R.id.foodname);
		input.setText("米饭");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		await(() -> FoodRecorder.pending.size() == 1);
		assertEquals("米饭", FoodRecorder.pending.get(0).getCategory());
		assertEquals(1, ((ListView) activity.findViewById(R.id.showtao)).getAdapter().getCount());
		input.setText("米饭");
		// the soft keyboard's search key, which comes with no key event
		input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请不要添加同一食物", ShadowToast.getTextOfLatestToast());
		assertEquals(1, FoodRecorder.pending.size());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertTrue(records(), records().startsWith("米饭@12:"));
	}

	/** Types each text in a MulSearch of the meal, waiting for its pick, then goes Back: the saved rows as name:grams:kcal;. */
	static String typedAndSaved(int meal, String... texts) throws Exception {
		MulSearchActivity activity = Robolectric.buildActivity(MulSearchActivity.class,
				new Intent().putExtra("time_type", meal)).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.foodname);
		for (String text : texts) {
			int picks = FoodRecorder.pending.size() + 1;
			input.setText(text);
			input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			await(() -> FoodRecorder.pending.size() == picks);
		}
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Cursor c = RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).query("select name, folder, enegy from foodrecord");
		String rows = "";
		while (c.moveToNext())
			rows += c.getString(0) + ":" + Math.round(c.getFloat(1)) + ":" + Math.round(c.getFloat(2)) + ";";
		c.close();
		return rows;
	}

	@Test
	public void countTypedAfterTheFoodIsWeighedInTheFoodsUnit() throws Exception {
		// food.db's egg unit is 50 g: two eggs come to about 100 g, as "两个鸡蛋" does
		assertEquals("鸡蛋:101:146;", typedAndSaved(0, "鸡蛋2个"));
	}

	@Test
	public void foodOnlyTheServerHoldsIsRecordedWithItsGrams() throws Exception {
		// as NewFoodActivity sent it: 200 g, 240 kcal, protein, fat, carbohydrate, unit
		server.foods.put("藜麦沙拉", new String[] { "藜麦沙拉", "200", "240.0", "10.0", "6.0", "36.0", "碗" });
		// 1.2 kcal a gram, as the server gave it
		assertEquals("藜麦沙拉:242:290;", typedAndSaved(1, "藜麦沙拉"));
	}

	@Test
	public void searchedFoodShowsThePairingWithARecordedFood() throws Exception {
		typedAndSaved(1, "西红柿");
		typedAndSaved(1, "鸡蛋");
		ListView tips = (ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.listwarn);
		android.view.View tip = tips.getAdapter().getView(0, null, tips);
		assertEquals("西红柿", ((TextView) tip.findViewById(R.id.name)).getText().toString());
		assertEquals("与鸡蛋同食维生素C与优质蛋白搭配，营养更全面", ((TextView) tip.findViewById(R.id.detail)).getText().toString());
	}

	@Test
	public void spokenFoodIsSearchedAndAStopWordSavesIt() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		SoundSearchActivity activity = Robolectric.buildActivity(SoundSearchActivity.class,
				new Intent().putExtra("eat_type", 0)).setup().get();
		System.setProperty("speech.utterance", "香蕉");
		activity.findViewById(R.id.btsound).performClick();
		await(() -> FoodRecorder.pending.size() == 1);
		assertEquals("香蕉", FoodRecorder.pending.get(0).getCategory());
		System.setProperty("speech.utterance", "好了");
		activity.findViewById(R.id.btsound).performClick();
		await(activity::isFinishing);
		assertTrue(records(), records().startsWith("香蕉@9:"));
	}

	@Test
	public void foodOpenedByNameShowsItsValuesPer100g() {
		FoodSearchActivity activity = Robolectric.buildActivity(FoodSearchActivity.class,
				new Intent().putExtra("name", "苹果")).setup().get();
		assertEquals("52.0千卡", ((TextView) activity.findViewById(R.id.enegy)).getText().toString());
	}

	@Test
	public void newFoodChecksTheTypedValuesAndSendsThem() throws Exception {
		NewFoodActivity activity = Robolectric.buildActivity(NewFoodActivity.class,
				new Intent().putExtra("name", "凉皮")).setup().get();
		assertEquals("凉皮", ((EditText) activity.findViewById(R.id.foodname)).getText().toString());
		activity.findViewById(R.id.btadd).performClick();
		assertEquals(activity.getString(R.string.weightwarn), ShadowToast.getTextOfLatestToast());
		String[][] fields = { { "200" }, { "100" }, { "60" }, { "30" }, { "20" } };
		int[] ids = { R.id.weight, R.id.enegy, R.id.co, R.id.protain, R.id.fat };
		for (int i = 0; i < ids.length; i++)
			((EditText) activity.findViewById(ids[i])).setText(fields[i][0]);
		activity.findViewById(R.id.btadd).performClick();
		assertEquals(activity.getString(R.string.fooddatawrong), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.tvenegy).performClick();
		assertEquals(activity.getString(R.string.kj), ((TextView) activity.findViewById(R.id.tvenegy)).getText().toString());
		// in kJ: 418 kJ is 99.9 kcal, checked against the macros in kcal
		String[] values = { "418", "20", "2", "1" };
		for (int i = 0; i < values.length; i++)
			((EditText) activity.findViewById(ids[i + 1])).setText(values[i]);
		activity.findViewById(R.id.btadd).performClick();
		assertTrue(!activity.findViewById(R.id.btadd).isEnabled());
		await(activity::isFinishing);
		assertEquals(activity.getString(R.string.uploadok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void todayListShowsTheMealsAndClearsTodayOnLongPress() throws Exception {
		FoodItem item = new FoodItem();
		item.setCategory("馒头");
		item.setMainNutrients(new float[] { 221, 7, 1.1f, 47 });
		item.score = 100;
		item.setStartTime(new int[] { 8, 0 });
		item.saveRecord(RuntimeEnvironment.getApplication());
		TodayListActivity activity = Robolectric.buildActivity(TodayListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("馒头", activity.allRecords.get(1)[0]);
		activity.todayAdapter.getView(0, null, list).findViewById(R.id.add).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MulSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("time_type", -1));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.mydelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("", records());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void editedRecordScalesWithTheSliderOnceAndIsSaved() throws Exception {
		FoodItem item = new FoodItem();
		item.setCategory("米饭");
		item.setMainNutrients(new float[] { 116, 2.6f, 0.3f, 25.9f });
		item.score = 100;
		item.setStartTime(new int[] { 12, 0 });
		item.saveRecord(RuntimeEnvironment.getApplication());
		Cursor c = RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).query("select * from foodrecord");
		c.moveToFirst();
		String id = c.getString(24);
		c.close();
		FoodChangeActivity activity = Robolectric.buildActivity(FoodChangeActivity.class, new Intent().putExtra("lists",
				new String[] { "米饭", "116", "25.9", "2.6", "0.3", "100", id, "12", "0" })).setup().get();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.myseek);
		for (int progress : new int[] { 100, 75 }) {
			bar.setProgress(progress);
			shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		}
		assertEquals("174.0", ((EditText) activity.findViewById(R.id.enegy)).getText().toString());
		((EditText) activity.findViewById(R.id.nametv)).setText("糙米饭");
		activity.findViewById(R.id.btadd).performClick();
		assertEquals("糙米饭@12:174;", records());
		Cursor saved = RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).query("select folder from foodrecord");
		saved.moveToFirst();
		assertEquals(150, saved.getFloat(0), 0);
		saved.close();
	}

	@Test
	public void photoRecordIsSavedNamedWithItsGramsAndEnergy() throws Exception {
		// The device's media store: under target 23 the camera's file:// output is scanned first.
		ContentProvider media = new ContentProvider() {
			public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		media.attachInfo(RuntimeEnvironment.getApplication(), info);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		PhotoRecordActivity activity = Robolectric.buildActivity(PhotoRecordActivity.class).setup().get();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
		FoodImageRecognizer.calories = 150;
		activity.findViewById(R.id.bt1).performClick();
		AlertDialog meals = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(meals).clickOnItem(1);
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.edname)).setText("炒饭");
		((EditText) edit.findViewById(R.id.edvalue)).setText("200");
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("炒饭@12:300;", records());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adviceScreenShowsTheAdviceAndSearchesATappedFood() {
		ShowFdsActivity activity = Robolectric.buildActivity(ShowFdsActivity.class, new Intent()).setup().get();
		assertEquals("营养不足，及时补充哦", ((TextView) activity.findViewById(R.id.advice)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.listshow);
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name);
		assertEquals(activity.names[0], first.getText().toString());
		assertEquals(0xff0099cc, first.getCurrentTextColor());
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MulSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(first.getText().toString(), intent.getStringExtra("name"));
	}

	@Test
	public void foodsRankedByTheChosenNutrientOpenTheFoodTapped() {
		ShowFoodByColActivity activity = Robolectric.buildActivity(ShowFoodByColActivity.class,
				new Intent().putExtra("position", 1)).setup().get();
		assertEquals("蛋白质 含量高的食物", ((TextView) activity.findViewById(R.id.addnew)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.listview);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("花生（炒）", ((TextView) row.findViewById(R.id.name2)).getText().toString());
		assertEquals("21.7克/100克", ((TextView) row.findViewById(R.id.name3)).getText().toString());
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FoodSearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(34, intent.getIntExtra("_id", -1));
	}

	@Test
	public void historyGroupsTheRecordsByDay() {
		for (String name : new String[] { "馒头", "米饭" }) {
			FoodItem item = new FoodItem();
			item.setCategory(name);
			item.setMainNutrients(new float[] { 200, 5, 1, 40 });
			item.score = 100;
			item.setStartTime(new int[] { name.equals("馒头") ? 8 : 12, 0 });
			item.saveRecord(RuntimeEnvironment.getApplication());
			RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).execute("update foodrecord set date = '1.2' where name = '馒头'");
		}
		FoodListActivity activity = Robolectric.buildActivity(FoodListActivity.class).setup().get();
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) activity.findViewById(R.id.listview);
		android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		android.view.View day = adapter.getGroupView(1, false, null, list);
		assertEquals("1月2日", ((TextView) day.findViewById(R.id.name)).getText().toString());
		android.view.View food = adapter.getChildView(1, 0, true, null, list);
		assertEquals("馒头", ((TextView) food.findViewById(R.id.foodname)).getText().toString());
		assertEquals("早餐", ((TextView) food.findViewById(R.id.h_enegy)).getText().toString());
		assertEquals("米饭", ((TextView) adapter.getChildView(0, 0, true, null, list).findViewById(R.id.foodname)).getText().toString());
		activity.findViewById(R.id.radd).performClick();
		assertEquals(FoodSearchActivity.class.getName(), started(activity));
	}

	@Test
	public void recordTabsTurnThePagesAndTheEdgePageBouncesBack() {
		baseRecordActivity activity = Robolectric.buildActivity(baseRecordActivity.class).setup().get();
		activity.findViewById(R.id.btn2).performClick();
		assertEquals(2, activity.pager.getCurrentItem());
		assertEquals(0xff0099cc, activity.tab2.getCurrentTextColor());
		activity.pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals(1, activity.pager.getCurrentItem());
		assertEquals(0xff0099cc, activity.tab1.getCurrentTextColor());
		assertEquals(0xff666666, activity.tab2.getCurrentTextColor());
	}
}

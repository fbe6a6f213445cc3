package tiantian.eater.nutrition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.record.FoodSearchActivity;
import tiantian.eater.record.ShowFoodByColActivity;
import tiantian.eater.setting.body.QuestionActivity;
import tiantian.eater.widget.line.GraphItem;
import tiantian.eater.widget.line.StudyGraphView;

/**
 * The nutrition screens over a made-up diary: rice at 8 and braised pork at 12 today (the test clock's
 * 1970.01.1), an apple the day before; the clock stands at 12:30.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionScreensTest {
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void profileAndClock() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		RecordDbHelper.getInstance(context).close();
		RecordCache.needsReload = true;
		UserProfile profile = new UserProfile(context);
		profile.saveBodyInfo(new float[] { 172.5f, 63.2f, 31, 1, 0, 1 });
		profile.saveCalorieValues(new int[] { 2100, 2394, 1800, 21, 1400 });
		MealTargets.updateScaling(context);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(12 * 60 + 30));
	}

	/** One foodrecord row: nutrients enegy..va, one food kind holding all its grams. */
	private void record(String name, String date, int hour, int kind, float grams, float... nutrients) {
		StringBuilder values = new StringBuilder("'" + name + "','" + date + "'," + hour + ",0");
		for (float n : nutrients)
			values.append(',').append(n);
		values.append(",''," + kind + ",-1,-1,-1,-1," + grams + ",0,0,0,0," + grams);
		RecordDbHelper.getInstance(context).insertFoodRecord(context, values.toString());
	}

	private void diary() {
		record("米饭", "1970.01.1", 8, 0, 200, 232, 5.2f, 0.6f, 51.8f, 140, 0.6f, 0.04f, 0.06f, 3.8f, 0, 0, 5, 14, 2.6f, 0, 0);
		record("红烧肉", "1970.01.1", 12, 3, 150, 700, 20, 65, 5, 40, 0, 0.3f, 0.2f, 4, 0, 0.5f, 800, 10, 1.5f, 150, 20);
		record("苹果", "1969.12.31", 12, 1, 200, 100, 0.4f, 0.4f, 27, 170, 2.4f, 0.01f, 0.04f, 0.4f, 8, 0.4f, 2, 8, 0.6f, 0, 6);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static ArrayList<String> rows(ListView list, int id) {
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return rows;
	}

	@Test
	public void nutritionShowsScoreAndBarsAndOpensHistoryKindsAndDoctor() {
		diary();
		NutritionActivity activity = Robolectric.buildActivity(NutritionActivity.class).setup().get();
		assertEquals(39, activity.score);
		ProgressBar protein = (ProgressBar) activity.findViewById(R.id.pgprotain);
		assertEquals(30, protein.getProgress());
		assertEquals("偏少", text(activity, R.id.tvprotain));
		ProgressBar fat = (ProgressBar) activity.findViewById(R.id.pgfat);
		assertEquals(0, fat.getProgress());
		assertEquals(32, fat.getSecondaryProgress());
		assertEquals("偏多", text(activity, R.id.tvfat));
		assertEquals("不足", text(activity, R.id.tvvc));
		assertEquals(84, ((ProgressBar) activity.findViewById(R.id.pgna)).getProgress());

		activity.findViewById(R.id.va0).performClick();
		assertEquals(14, next(activity, HistoryLineActivity.class).getIntExtra("position", -1));
		activity.findViewById(R.id.more).performClick();
		next(activity, KindActivity.class);
		activity.findViewById(R.id.doctor).performClick();
		next(activity, IllActivity.class);
	}

	@Test
	public void historyGraphsDailyTotalsAndListsTodaysFoods() {
		diary();
		Intent intent = new Intent(context, HistoryLineActivity.class).putExtra("position", 1);
		HistoryLineActivity activity = Robolectric.buildActivity(HistoryLineActivity.class, intent).setup().get();
		assertEquals("蛋白质", text(activity, R.id.titles));
		assertEquals("优质蛋白占比：79%", text(activity, R.id.tv2));
		ArrayList<GraphItem> points = ((StudyGraphView) activity.findViewById(R.id.study_graph)).getStudyGraphItems();
		assertEquals(2, points.size());
		assertEquals("1969.12.31日", points.get(0).label);
		assertEquals(0.4f, points.get(0).value, 0.001f);
		assertEquals("1970.01.1日", points.get(1).label);
		assertEquals(25.2f, points.get(1).value, 0.001f);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals("[红烧肉, 米饭]", rows(list, R.id.name2).toString());
		assertEquals("[13.3克/100克, 2.6克/100克]", rows(list, R.id.name3).toString());

		activity.findViewById(R.id.btadd).performClick();
		assertEquals(1, next(activity, ShowFoodByColActivity.class).getIntExtra("position", -1));
		activity.findViewById(R.id.test).performClick();
		next(activity, QuestionActivity.class);
	}

	@Test
	public void kindsPieLabelsTodaysKindsAndASliceListsItsFoods() {
		diary();
		KindActivity activity = Robolectric.buildActivity(KindActivity.class).setup().get();
		assertEquals("谷薯类偏少", activity.pieChart.labels[0]);
		assertEquals("畜禽肉类适量", activity.pieChart.labels[1]);
		assertEquals("谷薯类", text(activity, R.id.title));
		assertEquals("[米饭]", rows((ListView) activity.findViewById(R.id.listview), R.id.name).toString());
		activity.onStateChanged(1);
		assertEquals("畜禽肉类", text(activity, R.id.title));
		assertEquals("[红烧肉]", rows((ListView) activity.findViewById(R.id.listview), R.id.name).toString());
	}

	@Test
	public void illShowsWarningsAndUpToThreeFoodsThatOpenTheSearch() {
		// 800 kcal by 12:30 is 56% of the share due, in range; carbohydrate alone is low.
		record("鸡蛋", "1970.01.1", 8, 5, 150, 300, 25, 20, 5, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		record("牛排", "1970.01.1", 12, 3, 200, 500, 45, 20, 35, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		IllActivity activity = Robolectric.buildActivity(IllActivity.class).setup().get();
		assertEquals(56, activity.score);
		assertTrue(text(activity, R.id.arc), text(activity, R.id.arc).startsWith("碳水化合物摄入不足：容易饥饿"));
		ListView list = (ListView) activity.findViewById(R.id.listname);
		assertEquals(3, list.getAdapter().getCount());
		shadowOf(list).performItemClick(2);
		assertEquals(activity.foodNames[2], next(activity, FoodSearchActivity.class).getStringExtra("name"));
	}

	@Test
	public void foodTestRatesTheMealAndListsFoodsThatOpenTheSearch() {
		diary();
		Intent intent = new Intent(context, FdTestActivity.class).putExtra("nutrinow", 60);
		FdTestActivity activity = Robolectric.buildActivity(FdTestActivity.class, intent).setup().get();
		assertEquals("良", text(activity, R.id.bigwarn));
		ListView list = (ListView) activity.findViewById(R.id.news_list);
		assertTrue(list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		assertEquals(activity.foods[0], next(activity, FoodSearchActivity.class).getStringExtra("name"));
		activity.findViewById(R.id.nutri).performClick();
		next(activity, NutritionActivity.class);
	}

	@Test
	public void fitClosesOnItsButton() {
		FitActivity activity = Robolectric.buildActivity(FitActivity.class).setup().get();
		activity.findViewById(R.id.toggleView).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyDayShowsNothingEatenAndNoProblems() {
		NutritionActivity nutrition = Robolectric.buildActivity(NutritionActivity.class).setup().get();
		assertEquals(0, ((ProgressBar) nutrition.findViewById(R.id.pgprotain)).getProgress());
		assertEquals("偏少", text(nutrition, R.id.tvprotain));

		IllActivity ill = Robolectric.buildActivity(IllActivity.class).setup().get();
		assertEquals("暂未监测到不良现象", ShadowToast.getTextOfLatestToast());
		assertTrue(ill.isFinishing());

		KindActivity kinds = Robolectric.buildActivity(KindActivity.class).setup().get();
		assertNull(((ListView) kinds.findViewById(R.id.listview)).getAdapter());

		Intent intent = new Intent(context, HistoryLineActivity.class).putExtra("position", 5);
		HistoryLineActivity history = Robolectric.buildActivity(HistoryLineActivity.class, intent).setup().get();
		assertEquals(3, ((StudyGraphView) history.findViewById(R.id.study_graph)).getStudyGraphItems().size());
		assertEquals(android.view.View.GONE, history.findViewById(R.id.listview).getVisibility());
	}
}

package tiantian.eater.setting.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.format.Time;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.base.server.CardActivity;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition.MorningActivity;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionScorer;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.nutrition3.FoodRecorderTest;
import tiantian.eater.photo.PhotoActivity;
import tiantian.eater.record.PhotoRecordActivity;
import tiantian.eater.setting.FoodSettingWarnActivity;
import tiantian.eater.setting.MoreToolActivity;

@RunWith(RobolectricTestRunner.class)
public class BodyScreensTest {

	@Before
	public void dataFolder() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
		RecordCache.needsReload = true;
		FoodRecorder.pending.clear();
	}

	private void profile() {
		UserProfile profile = new UserProfile(RuntimeEnvironment.getApplication());
		profile.saveBodyInfo(new float[] { 170, 65, 30, 0, 0, 0 });
		profile.saveCalorieValues(new int[] { 2150, 2451, 1900, 22, 1670 });
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void healthStateAssessesTheProfile() {
		profile();
		HealthStateActivity activity = Robolectric.buildActivity(HealthStateActivity.class).setup().get();
		assertEquals("22.5", text(activity, R.id.pesent22));
		assertEquals("正常", text(activity, R.id.pesent2));
		assertEquals("17.7% ", text(activity, R.id.pesent11));
		assertEquals("正常", text(activity, R.id.pesent1));
		assertEquals("极佳", text(activity, R.id.bestweight));
		assertEquals("65.0公斤", text(activity, R.id.bestweight2));
	}

	@Test
	public void needsShowTheBmiAndTodaysIntakeAgainstTheTargets() {
		profile();
		MeNeedActivity activity = Robolectric.buildActivity(MeNeedActivity.class).setup().get();
		assertEquals("22.5正常", text(activity, R.id.tile1));
		assertEquals("已吃0%", text(activity, R.id.base));
		assertEquals(0, activity.baseProgress.getProgress());

		FoodRecorder.pending.add(FoodRecorderTest.found(FoodRecorderTest.offlineApp(), "米饭"));
		FoodRecorder.flushPending(activity);
		profile();
		activity = Robolectric.buildActivity(MeNeedActivity.class).setup().get();
		Time now = new Time();
		now.setToNow();
		// against the third target (1670 kcal) as far as the day has gone
		int eaten = (int) (NutritionScorer.sumRecordedIntake(activity) * 100
				/ (1670 * MealTargets.getHourlyFactor(now.hour, activity)));
		assertTrue(eaten > 0);
		assertEquals("已吃" + eaten + "%", text(activity, R.id.base));
	}

	private static String opened(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void moreMenusOpenTheirScreens() {
		MoreMeActivity more = Robolectric.buildActivity(MoreMeActivity.class).setup().get();
		assertEquals(MeActivity.class.getName(), opened(more, R.id.skip1));
		assertEquals(HealthStateActivity.class.getName(), opened(more, R.id.skip2));
		assertEquals(FoodSettingWarnActivity.class.getName(), opened(more, R.id.skip3));
		assertEquals(CardActivity.class.getName(), opened(more, R.id.skip4));
		assertEquals(PhotoActivity.class.getName(), opened(more, R.id.skip5));
		int mornings = ParamHolder.params[8];
		assertEquals(MorningActivity.class.getName(), opened(more, R.id.skip6));
		assertEquals(mornings + 1, ParamHolder.params[8]);

		MoreToolActivity tools = Robolectric.buildActivity(MoreToolActivity.class).setup().get();
		assertEquals(PhotoRecordActivity.class.getName(), opened(tools, R.id.skip1));
		assertEquals(QuestionActivity.class.getName(), opened(tools, R.id.skip2));
		assertEquals(ResultActivity.class.getName(), opened(tools, R.id.skip3));
	}
}

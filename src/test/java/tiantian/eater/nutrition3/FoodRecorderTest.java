package tiantian.eater.nutrition3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.nutrition2.DietAdvisor;
import tiantian.eater.nutrition2.MealTargets;

/** Found foods wait in FoodRecorder.pending until flushPending saves them as today's records. */
@RunWith(RobolectricTestRunner.class)
public class FoodRecorderTest {

	public static FoodItem found(Context context, String text) {
		FoodItem item = new FoodItem();
		item.setStartTime(new int[] { 12, 0 });
		item.setName(text);
		assertTrue(item.resolveSearch(context, 12, -1));
		return item.duplicate();
	}

	public static Context offlineApp() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		Context context = RuntimeEnvironment.getApplication();
		new UserProfile(context).saveCalorieValues(new int[] { 2000, 0, 0, 0, 0 });
		MealTargets.updateScaling(context);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		return context;
	}

	@Test
	public void flushPendingSavesTodaysRecordsAndScoreFollows() {
		Context context = offlineApp();
		FoodRecorder.pending.clear();
		FoodRecorder.flushPending(context);
		assertEquals(0, new DietAdvisor(context).score);

		FoodRecorder.pending.add(found(context, "米饭"));
		FoodRecorder.pending.add(found(context, "牛奶一杯"));
		FoodRecorder.flushPending(context);
		assertEquals(0, FoodRecorder.pending.size());

		Cursor cursor = RecordDbHelper.getInstance(context).queryTodayRecords(context);
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("牛奶", cursor.getString(0));
		assertTrue(cursor.getFloat(1) > 0);
		assertEquals(7, cursor.getInt(25));
		assertEquals(12, cursor.getInt(21));
		cursor.close();
		assertTrue(new DietAdvisor(context).score > 0);
	}
}

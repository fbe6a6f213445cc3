package tiantian.eater.base.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.base.storage.UserProfile;

/** The weight-change energy that TodayListActivity shows, by the body-fat band in calories[3]. */
@RunWith(RobolectricTestRunner.class)
public class CalorieCalculatorTest {

	private Context withBodyFat(int bodyFat) {
		Context context = RuntimeEnvironment.getApplication();
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		new UserProfile(context).saveCalorieValues(new int[] { 2000, 2280, 2000, bodyFat, 1500 });
		RecordDbHelper.getInstance(context).deleteFromTable("sportrecord");
		return context;
	}

	@Test
	public void bandsAndCompression() {
		// 60 kg gives 11.70; above 24 it is raised by 1.09 to 12.75, then compressed above 12 and 8.
		assertEquals(10.30f, CalorieCalculator.calculateCalories(60f, withBodyFat(25)), 0.01f);
		// Below 15.5 the value is the fixed 0.26 and sport adds nothing.
		assertEquals(0.26f, CalorieCalculator.calculateCalories(60f, withBodyFat(15)), 0.001f);
		// A loss of 15 kg gives -2.92, lowered by 0.66 in the 20-22.6 band.
		assertEquals(-1.93f, CalorieCalculator.calculateCalories(-15f, withBodyFat(21)), 0.01f);
	}
}

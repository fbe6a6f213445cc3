package tiantian.eater.base.nutrition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.base.storage.UserProfile;

/** Body info [5] is 0 for a man and 1 for a woman, as MeActivity saves it. */
@RunWith(RobolectricTestRunner.class)
public class NutritionCalculatorTest {

	private Context save(float sex, int dailyKcal) {
		Context context = RuntimeEnvironment.getApplication();
		UserProfile profile = new UserProfile(context);
		profile.saveBodyInfo(new float[] { 175, 70, 30, 1, 0, sex });
		profile.saveCalorieValues(new int[] { dailyKcal, (int) (dailyKcal * 1.14f), dailyKcal, 22, 1500 });
		return context;
	}

	@Test
	public void man() {
		Context context = save(0, 2000);
		assertSame(NutritionCalculator.maleReferenceIntake, NutritionCalculator.getReferenceIntake(context));
		assertArrayEquals(new float[] { 2000, 115, 64.44f, 240 }, NutritionCalculator.getNutrientTargets(context), 0.01f);
	}

	@Test
	public void woman() {
		Context context = save(1, 1800);
		assertSame(NutritionCalculator.femaleReferenceIntake, NutritionCalculator.getReferenceIntake(context));
		assertEquals(20f, NutritionCalculator.getReferenceIntake(context)[8], 0f);
		assertArrayEquals(new float[] { 1800, 103.5f, 58f, 216 }, NutritionCalculator.getNutrientTargets(context), 0.01f);
	}
}

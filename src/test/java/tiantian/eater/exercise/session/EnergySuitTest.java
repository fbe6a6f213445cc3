package tiantian.eater.exercise.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.nutrition3.FoodRecorderTest;

/** MulSearchActivity hands the pending foods of a meal to EnergySuit after each search. */
@RunWith(RobolectricTestRunner.class)
public class EnergySuitTest {

	@Test
	public void pendingFoodsAreFittedToTheMeal() {
		Context context = FoodRecorderTest.offlineApp();
		FoodRecorder.pending.clear();
		FoodRecorder.pending.add(FoodRecorderTest.found(context, "米饭两碗"));
		FoodRecorder.pending.add(FoodRecorderTest.found(context, "西红柿炒鸡蛋"));
		FoodItem rice = FoodRecorder.pending.get(0);
		EnergySuit suit = new EnergySuit(FoodRecorder.pending, context);
		suit.listIndices(1, 0);
		// lunch is 40% of the 2000 kcal day
		assertEquals(800f, suit.maxEnergy, 0.01f);
		// two bowls of food.db's 150 g pull the rice most of the way; 116 kcal per 100 g
		assertTrue(rice.getWeight() > 255 && rice.getWeight() <= 300);
		assertEquals(1.16f * rice.getWeight(), rice.getMainNutrients()[0], 1f);
		float energy = rice.getMainNutrients()[0] + FoodRecorder.pending.get(1).getMainNutrients()[0];
		assertTrue(energy < suit.maxEnergy);
		// each search fits the whole list again from the foods' saved state
		suit.listIndices(1, 0);
		assertEquals(energy, rice.getMainNutrients()[0] + FoodRecorder.pending.get(1).getMainNutrients()[0], 0.01f);
	}
}

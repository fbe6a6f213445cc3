package tiantian.eater.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.exercise.session.ExerciseListener;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.nutrition2.MealTargets;

/** A typed food goes through the item's search as SearchView's thread starts it. */
@RunWith(RobolectricTestRunner.class)
public class LocalFoodSearcherTest {
	Context context;
	String heard = "";

	@Before
	public void setUp() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		context = RuntimeEnvironment.getApplication();
		new UserProfile(context).saveCalorieValues(new int[] { 2000, 0, 0, 0, 0 });
		MealTargets.updateScaling(context);
		// offline: the net search answers nothing
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	private FoodItem typed(String text) {
		FoodItem item = new FoodItem();
		item.setListener(new ExerciseListener() {
			public void onReject() { heard += "reject"; }
			public void onAccept() { heard += "accept"; }
			public void onSkip() { heard += "skip"; }
		});
		item.setStartTime(new int[] { 12, 0 });
		item.setName(text);
		return item;
	}

	@Test
	public void typedNameWithAmountIsFoundAndReported() {
		FoodItem item = typed("米饭两碗");
		assertTrue(item.resolveSearch(context, 12, -1));
		assertEquals("米饭两碗", item.getName());
		assertEquals("米饭", item.getCategory());
		assertFalse(heard.equals(""));
		// kind 0 (grains) gets the grams; energy follows 116 kcal per 100 g of rice
		assertEquals(0, item.getKind());
		assertEquals(116f * item.getTotal() / 100f, item.getMainNutrients()[0], 1f);
		assertTrue(item.getWeight() > 0);
	}

	@Test
	public void unknownNameIsNotFound() {
		FoodItem item = typed("石头汤");
		assertFalse(item.resolveSearch(context, 12, -1));
		assertEquals("", heard);
	}

	@Test
	public void mixedDishIsSummedFromItsFoods() {
		FoodItem item = typed("西红柿炒鸡蛋");
		assertTrue(item.resolveSearch(context, 12, -1));
		assertTrue(item.isAllowed(2) && item.isAllowed(5));
		assertTrue(item.getWeight() > 0);
		assertTrue(item.getMainNutrients()[2] > 0);
	}

	@Test
	public void steamedDishGetsTheOilAndSaltOfItsCooking() {
		FoodItem plain = typed("鸡蛋");
		assertTrue(plain.resolveSearch(context, 12, -1));
		// one egg is under 120 g, the lowest band of the steamed fallback
		FoodItem steamed = typed("蒸鸡蛋");
		assertTrue(steamed.resolveSearch(context, 12, -1));
		assertTrue(steamed.getTotal() < 120);
		assertTrue(steamed.getMainNutrients()[0] > plain.getMainNutrients()[0]);
		// detail 6 is sodium (na)
		assertTrue(steamed.getDetailNutrients()[6] > plain.getDetailNutrients()[6]);
	}
}

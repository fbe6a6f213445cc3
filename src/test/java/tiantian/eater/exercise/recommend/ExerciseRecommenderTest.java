package tiantian.eater.exercise.recommend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tiantian.eater.base.database.EncryptedDbHelper;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.nutrition3.FoodRecorderTest;

/** The recommendation list (FdTestActivity, ShowFdsActivity) names foods of the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRecommenderTest {

	@Test
	public void recommendationsAreShippedFoodsOfKindsNotPending() {
		Context context = FoodRecorderTest.offlineApp();
		FoodRecorder.pending.clear();
		FoodRecorder.pending.add(FoodRecorderTest.found(context, "牛奶"));
		ArrayList<String> shipped = new ArrayList<String>();
		Cursor cursor = EncryptedDbHelper.getInstance(context).query("select name from foodnews");
		while (cursor.moveToNext())
			shipped.add(cursor.getString(0));
		cursor.close();
		for (int run = 0; run < 3; run++) {
			String[] names = new ExerciseRecommender().getRecommendations(context);
			assertTrue(names.length > 0);
			for (String name : names) {
				boolean known = false;
				for (String food : shipped)
					known |= name.contains(food);
				assertTrue(name, known);
				// milk (kind 7) is already pending
				assertFalse(name, name.contains("奶"));
			}
		}
	}
}

package tiantian.eater.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.exercise.recommend.ExerciseRecommender;
import tiantian.eater.record.MulSearchActivity;
import tiantian.eater.setting.body.MoreMeActivity;
import tiantian.eater.sport.SportActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void overviewShowsTheWeightChangeAndOpensWhatItRecommends() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
		RecordDbHelper db = RecordDbHelper.getInstance(RuntimeEnvironment.getApplication());
		db.insertRow("cardlist", "dates,scores,year", "'05',60.0,'2026'");
		db.insertRow("cardlist", "dates,scores,year", "'12',59.5,'2026'");
		UserProfile profile = new UserProfile(RuntimeEnvironment.getApplication());
		profile.saveBodyInfo(new float[] { 170, 65, 30, 0, 0, 0 });
		profile.saveCalorieValues(new int[] { 2150, 2451, 1900, 22, 1670 });

		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals("59.5", ((TextView) activity.findViewById(R.id.tvcount)).getText().toString());
		assertEquals(" -0.5kg", ((TextView) activity.findViewById(R.id.tvcount2)).getText().toString());

		// the cloud as the screen's poll fills it: recommended foods open a food search, sports the sport
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// at least six: the time-based picks may be more, after what other tests recorded
		assertTrue(activity.codes.length >= 6);
		assertTrue(activity.keywordsFlow.getChildCount() > 0);
		for (int i = 0; i < activity.keywordsFlow.getChildCount(); i++) {
			TextView keyword = (TextView) activity.keywordsFlow.getChildAt(i);
			String text = keyword.getText().toString();
			assertTrue(text, Arrays.asList(activity.codes).contains(text));
			int dim = Arrays.asList(ExerciseRecommender.exerciseNames).indexOf(text);
			keyword.performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (dim >= 0) {
				assertEquals(SportActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(dim, next.getIntExtra("sportdim", -1));
			} else {
				assertEquals(MulSearchActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(text, next.getStringExtra("name"));
			}
		}

		activity.findViewById(R.id.help).performClick();
		assertEquals(MoreMeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}

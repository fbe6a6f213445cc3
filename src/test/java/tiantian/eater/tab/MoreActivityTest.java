package tiantian.eater.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.exercise.recommend.ExerciseRecommender;
import tiantian.eater.setting.body.MoreMeActivity;
import tiantian.eater.sport.SportActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void overviewShowsTheWeightChangeAndOpensARecommendedSport() {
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

		// a keyword of the cloud as the poll fills it
		activity.fillKeywords(activity.keywordsFlow, ExerciseRecommender.exerciseNames);
		activity.keywordsFlow.show(2);
		TextView keyword = null;
		for (int i = 0; i < activity.keywordsFlow.getChildCount(); i++)
			if (((TextView) activity.keywordsFlow.getChildAt(i)).getText().toString().equals(ExerciseRecommender.exerciseNames[1]))
				keyword = (TextView) activity.keywordsFlow.getChildAt(i);
		keyword.performClick();
		Intent sport = shadowOf(activity).getNextStartedActivity();
		assertEquals(SportActivity.class.getName(), sport.getComponent().getClassName());
		assertEquals(1, sport.getIntExtra("sportdim", -1));

		activity.findViewById(R.id.help).performClick();
		assertEquals(MoreMeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}

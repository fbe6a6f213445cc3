package tiantian.eater.setting.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.NutritionData;
import tiantian.eater.base.storage.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

	@Test
	public void answersAreSavedAndTheResultListsTheLackingNutrient() {
		QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		// First page (vitamin B1): two of three symptoms flag it.
		activity.findViewById(R.id.check1).performClick();
		activity.findViewById(R.id.check3).performClick();
		// Second page (vitamin B2): one of three does not.
		activity.findViewById(R.id.toggleView2).performClick();
		activity.findViewById(R.id.check2).performClick();
		for (int i = 1; i < NutritionData.deficiencySymptoms.length - 1; i++)
			activity.findViewById(R.id.toggleView2).performClick();
		assertEquals("第14/14道题", ((TextView) activity.findViewById(R.id.numtext)).getText().toString());
		View result = activity.findViewById(R.id.result);
		assertEquals(View.VISIBLE, result.getVisibility());
		result.performClick();

		boolean[] flags = new UserProfile(activity).getCheckedFlags();
		assertTrue(flags[0]);
		assertFalse(flags[1]);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());

		ResultActivity report = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
		assertEquals("维生素B1\n\n", ((TextView) report.findViewById(R.id.result)).getText().toString());
	}

	@Test
	public void pagingStopsAtBothEnds() {
		QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		activity.findViewById(R.id.toggleView1).performClick();
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < NutritionData.deficiencySymptoms.length; i++)
			activity.findViewById(R.id.toggleView2).performClick();
		assertEquals("已到达最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(NutritionData.deficiencySymptoms.length - 1, activity.index);
	}

	@Test
	public void resultWithoutFlagsSaysNothingWasFound() {
		NutritionData.checkedFlags = new boolean[14];
		ResultActivity report = Robolectric.buildActivity(ResultActivity.class).setup().get();
		assertEquals("暂未发现异常", ((TextView) report.findViewById(R.id.result)).getText().toString());
		assertEquals(View.GONE, report.findViewById(R.id.warn).getVisibility());
	}
}

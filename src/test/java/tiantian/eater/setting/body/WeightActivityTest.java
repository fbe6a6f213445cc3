package tiantian.eater.setting.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.record.TodayListActivity;

@RunWith(RobolectricTestRunner.class)
public class WeightActivityTest {

	@Before
	public void dataFolder() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
	}

	private WeightActivity profileAndPlan() {
		UserProfile profile = new UserProfile(RuntimeEnvironment.getApplication());
		profile.saveBodyInfo(new float[] { 170, 65, 30, 0, 0, 0 });
		profile.saveCalorieValues(new int[] { 2150, 2451, 1900, 22, 1670 });
		return Robolectric.buildActivity(WeightActivity.class).setup().get();
	}

	private void enterTarget(WeightActivity activity, String kg) {
		activity.findViewById(R.id.arc).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edweight)).setText(kg);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstProfileGoesOnToTheWeightPlanThenToTodaysList() {
		Intent first = new Intent(RuntimeEnvironment.getApplication(), MeActivity.class);
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putInt("first", 1);
		first.putExtras(bundle);
		MeActivity me = Robolectric.buildActivity(MeActivity.class, first).setup().get();
		((EditText) me.findViewById(R.id.height)).setText("170");
		((EditText) me.findViewById(R.id.weight)).setText("65");
		((EditText) me.findViewById(R.id.age)).setText("30");
		me.findViewById(R.id.skip5).performClick();
		Intent next = shadowOf(me).getNextStartedActivity();
		assertEquals(WeightActivity.class.getName(), next.getComponent().getClassName());

		WeightActivity plan = Robolectric.buildActivity(WeightActivity.class, next).setup().get();
		assertEquals(plan.getString(R.string.weight_total) + " 65 " + plan.getString(R.string.dm_kg),
				((TextView) plan.findViewById(R.id.arc)).getText().toString());
		plan.findViewById(R.id.toggleView).performClick();
		assertEquals(TodayListActivity.class.getName(),
				shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
		assertTrue(plan.isFinishing());
	}

	@Test
	public void targetWeightIsSavedAndShown() {
		WeightActivity activity = profileAndPlan();
		enterTarget(activity, "60");
		UserProfile profile = new UserProfile(activity);
		assertEquals(60, profile.getDailyTargets()[0]);
		assertEquals(1, profile.getState());
		assertEquals(activity.getString(R.string.weight_total) + " 60 " + activity.getString(R.string.dm_kg),
				((TextView) activity.findViewById(R.id.arc)).getText().toString());
		// with nothing eaten yet both lines say the same grams less
		String less = activity.getString(R.string.weight_now) + activity.getString(R.string.less);
		String change = ((TextView) activity.findViewById(R.id.weightchange)).getText().toString();
		String grams = change.substring(less.length() + 1, change.indexOf(activity.getString(R.string.dm_g)));
		assertTrue(change, change.startsWith(less + " ") && Integer.parseInt(grams) > 0);
		String energy = ((TextView) activity.findViewById(R.id.enegy)).getText().toString();
		assertTrue(energy, energy.startsWith(less + grams + activity.getString(R.string.dm_g) + " "));
	}

	@Test
	public void farOrMistypedTargetIsRefused() {
		WeightActivity activity = profileAndPlan();
		enterTarget(activity, "200");
		assertEquals(activity.getString(R.string.weightbigwarn), ShadowToast.getTextOfLatestToast());
		assertEquals(65, new UserProfile(activity).getDailyTargets()[0]);
		enterTarget(activity, "六十");
		assertEquals(activity.getString(R.string.checkinput), ShadowToast.getTextOfLatestToast());
		assertEquals(65, new UserProfile(activity).getDailyTargets()[0]);
	}
}

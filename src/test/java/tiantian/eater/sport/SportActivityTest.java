package tiantian.eater.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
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
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.widget.line.StudyGraphView;

@RunWith(RobolectricTestRunner.class)
public class SportActivityTest {

	@Before
	public void dataFolder() {
		new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
		RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
	}

	/** Opens the screen as the overview's keyword does (sport 1 is 慢跑, 7 kcal a minute) and enters a count. */
	private SportActivity enter(String count) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class).putExtra("sportdim", 1);
		SportActivity activity = Robolectric.buildActivity(SportActivity.class, intent).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edvalue)).setText(count);
		dialog.findViewById(R.id.ok).performClick();
		return activity;
	}

	private Cursor today() {
		return RecordDbHelper.getInstance(RuntimeEnvironment.getApplication())
				.query("select count, enegy, dim from sportrecord where name = '慢跑' and date = '" + AppUtils.getTodayDate() + "'");
	}

	@Test
	public void countsAddUpForTheDayAndShowInTheList() {
		enter("30");
		SportActivity activity = enter("20");
		Cursor cursor = today();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(50, cursor.getInt(0));
		assertEquals(7f * AppUtils.scale * 50, cursor.getFloat(1), 0.01f);
		assertEquals("分钟", cursor.getString(2));
		cursor.close();
		int row = -1;
		for (int i = 0; i < activity.sportRecords.size(); i++)
			if (((String[]) activity.sportRecords.get(i))[0].equals("慢跑"))
				row = i;
		assertEquals("50", ((String[]) activity.sportRecords.get(row))[3]);
		assertEquals(7f * AppUtils.scale * 50, SportStats.getTotalEnergy(activity), 0.01f);

		// tapping the row opens its history graph
		activity.listView.performItemClick(null, row, row);
		Intent next = shadowOf(activity).getNextStartedActivity();
		SportLineActivity line = Robolectric.buildActivity(SportLineActivity.class, next).setup().get();
		assertEquals("慢跑", ((TextView) line.findViewById(R.id.titles)).getText().toString());
		StudyGraphView graph = (StudyGraphView) line.findViewById(R.id.study_graph);
		assertEquals(3, graph.getStudyGraphItems().size());
		assertEquals(50f, graph.getStudyGraphItems().get(2).value, 0.01f);
	}

	@Test
	public void emptyCountIsRefused() {
		SportActivity activity = enter("");
		assertEquals(activity.getString(R.string.checkinput), ShadowToast.getTextOfLatestToast());
		Cursor cursor = today();
		assertEquals(0, cursor.getCount());
		cursor.close();
	}
}

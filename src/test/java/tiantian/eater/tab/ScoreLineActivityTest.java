package tiantian.eater.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ScoreLineActivityTest {
	RecordDbHelper db;

	@Before
	public void weights() {
		RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
		db = RecordDbHelper.getInstance(RuntimeEnvironment.getApplication());
		db.insertRow("cardlist", "dates,scores,year", "'05',61.5,'2026'");
		db.insertRow("cardlist", "dates,scores,year", "'12',60.0,'2026'");
	}

	@Test
	public void weightsAreListedNewestFirstAndATappedOneIsDeleted() {
		ScoreLineActivity activity = Robolectric.buildActivity(ScoreLineActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listshow);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("12号", ((TextView) row.findViewById(R.id.eat)).getText().toString());
		assertEquals("60.0kg", ((TextView) row.findViewById(R.id.eatlevel)).getText().toString());
		// three padding points plus the two weights, oldest first
		assertEquals(5, activity.graphView.getStudyGraphItems().size());
		assertEquals(61.5f, activity.graphView.getStudyGraphItems().get(3).value, 0.01f);

		list.performItemClick(row, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("05号", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.eat))
				.getText().toString());
		// the last weight deleted leaves the list empty
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void zoomButtonsChangeTheColumns() {
		ScoreLineActivity activity = Robolectric.buildActivity(ScoreLineActivity.class).setup().get();
		activity.findViewById(R.id.btsmall).performClick();
		assertEquals(9, activity.graphView.columnCount);
		activity.findViewById(R.id.btbig).performClick();
		activity.findViewById(R.id.btbig).performClick();
		assertEquals(7, activity.graphView.columnCount);
	}
}

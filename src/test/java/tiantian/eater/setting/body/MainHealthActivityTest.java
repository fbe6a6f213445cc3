package tiantian.eater.setting.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainHealthActivityTest {

	@Test
	public void keywordCloudRefreshesOnlyWhileShown() {
		ActivityController<MainHealthActivity> controller = Robolectric.buildActivity(MainHealthActivity.class).setup();
		MainHealthActivity activity = controller.get();
		assertEquals(6, activity.keywordsFlow.getKeywords().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(6, activity.keywordsFlow.getKeywords().size());
		assertTrue(Arrays.asList(activity.keywords).containsAll(activity.keywordsFlow.getKeywords()));
		assertTrue(activity.handler.hasMessages(0));
		controller.pause();
		assertFalse(activity.handler.hasMessages(0));
	}
}

package tiantian.eater.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiantian.eater.R;
import tiantian.eater.ServerRequests;
import tiantian.eater.base.storage.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {
	ServerRequests server;

	@Before
	public void startServer() throws Exception {
		server = new ServerRequests();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void sportPlanHidesTheTotalOutsideKeepModeAndUploadsStatsOnBack() throws Exception {
		new UserProfile(RuntimeEnvironment.getApplication()).setMode(1);
		SportMakeActivity activity = Robolectric.buildActivity(SportMakeActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.totalshow).getVisibility());
		activity.findViewById(R.id.toggleView).performClick();
		assertTrue(activity.isFinishing());
		String request = server.next(10000);
		assertTrue(request, request.startsWith("/healthtoday/me?user_id=") && request.endsWith("&type=6"));
		assertTrue(server.next(10000).contains("type="));
	}
}

package tiantian.eater.base.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	@Test
	public void keepsSavedProfileAcrossInstances() {
		Context context = RuntimeEnvironment.getApplication();
		UserProfile first = new UserProfile(context);
		assertFalse(first.hasProfile());
		first.saveBodyInfo(new float[] { 172.5f, 63.2f, 31, 1, 0, 1 });
		first.saveCalorieValues(new int[] { 2100, 2394, 1800, 21, 1400 });
		first.saveResponse("12345");
		first.setProfileCompleted(true);

		UserProfile second = new UserProfile(context);
		assertTrue(second.hasProfile());
		assertArrayEquals(new float[] { 172.5f, 63.2f, 31, 1, 0, 1 }, second.getWeights(), 0f);
		assertEquals(1, second.getGender());
		assertEquals(1800, second.getAmounts()[2]);
		assertEquals("12345", second.getAccountId());
	}

	@Test
	public void gettersGiveDefaultsAndFreshArrays() {
		UserProfile profile = new UserProfile(RuntimeEnvironment.getApplication());
		assertEquals("", profile.getUserId());
		assertEquals(14, profile.getCheckedFlags().length);
		// CardStats changes the array it reads and saves it back; the stored value changes only then.
		float[] body = profile.getWeights();
		body[1] = 70;
		assertEquals(0f, profile.getBodyInfo()[1], 0f);
		profile.setWeights(body);
		assertEquals(70f, profile.getBodyInfo()[1], 0f);
	}
}

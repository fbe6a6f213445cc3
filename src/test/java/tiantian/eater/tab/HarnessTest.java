package tiantian.eater.tab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.permission.PermissionFragment;
import tiantian.eater.base.permission.PermissionGroups;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition3.FoodRecorderTest;

/** The developer harnesses: scripted searches for fixed body profiles. */
@RunWith(RobolectricTestRunner.class)
public class HarnessTest {

	/** Lets the main thread handle the harness's search results until the condition holds. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (long waited = 0; !done.getAsBoolean() && waited < 30000; waited += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void scriptedMealIsSavedForTheFirstProfile() throws Exception {
		Context context = FoodRecorderTest.offlineApp();
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertArrayEquals(new float[] { 165, 60, 28, 0, 0, 1 }, new UserProfile(context).getBodyInfo(), 0.01f);
		activity.findViewById(R.id.save).performClick();
		// the first group of three found foods is saved as it completes
		await(() -> {
			Cursor cursor = RecordDbHelper.getInstance(context).query("select name from foodrecord");
			int count = cursor.getCount();
			cursor.close();
			return count > 0;
		});
		activity.searchView.release(); // ends the script's remaining searches
		Cursor cursor = RecordDbHelper.getInstance(context).query("select name from foodrecord");
		assertEquals(3, cursor.getCount());
		cursor.close();
		assertEquals(activity.getString(R.string.savefooddone), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fileLinesAreSearchedForThreeProfilesOnceStorageIsGranted() throws Exception {
		FoodRecorderTest.offlineApp();
		File file = new File("sdcard/marlow/test_morning.txt");
		file.getParentFile().mkdirs();
		// the harness always puts its own keyword in the first line
		Files.write(file.toPath(), "早餐\n鸡蛋，豆浆\n".getBytes(StandardCharsets.UTF_8));
		try {
			TestActivity2 activity = Robolectric.buildActivity(TestActivity2.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(activity.getApplication()).grantPermissions(PermissionGroups.storagePermissions);
			((PermissionFragment) activity.getFragmentManager().findFragmentByTag("permission"))
					.onRequestPermissionsResult(1, PermissionGroups.storagePermissions,
							new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
			await(() -> activity.stepIndex == 3);
			// one value a profile after each found food's name
			assertEquals(4, activity.foodLines[0][0].split(" \\| ").length);
			assertTrue(activity.foodLines[0][0], activity.foodLines[0][0].startsWith("鸡蛋 | "));
			assertTrue(activity.foodLines[0][1], activity.foodLines[0][1].startsWith("豆浆 | "));
			assertArrayEquals(activity.stepParams[2], new UserProfile(activity).getBodyInfo(), 0.01f);
		} finally {
			file.delete();
			file.getParentFile().delete();
			file.getParentFile().getParentFile().delete();
		}
	}
}

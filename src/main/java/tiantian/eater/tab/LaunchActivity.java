/*
 * Entry screen that applies the theme, then either sends users without a saved profile to the
 * loading screen or refreshes meal target scaling. On each start it clears today's records once
 * for profiles whose stored version code is below 31, and a cleared flag in the profile keeps this
 * from repeating. Usage stats are uploaded once, on back press or on destroy, whichever comes
 * first.
 */
package tiantian.eater.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition2.MealTargets;

public class LaunchActivity extends Activity {
	
	/**
	 * Set at the first upload, so a back press followed by onDestroy uploads stats only once.
	 */
	boolean destroyed = false;

	public void checkProfile() {
		UserProfile userInfo = new UserProfile(this);
		int versionCode = userInfo.getVersionCode();
		if (versionCode < 31) {
			if (!userInfo.isRecordsCleared()) {
				RecordDbHelper rdh = RecordDbHelper.getInstance(this);
				rdh.deleteTodayRecords();
				userInfo.setRecordsCleared(true);
			}
		}
	}

	public void initAnalytics() {
		MealTargets.updateScaling(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);

		UserProfile hold = new UserProfile(this);
		if (!hold.hasProfile()) {
			Intent intent = new Intent();
			intent.setClass(this, LoadingActivity.class);
			startActivity(intent);
			// Finishing here keeps the launch screen out of the back stack behind the loading
			// screen.
			finish();
		} else {
			initAnalytics();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
		if (!destroyed) {
			destroyed = true;
			AppUtils.uploadStats(this.getApplicationContext());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!destroyed) {
				destroyed = true;
				AppUtils.uploadStats(this.getApplicationContext());
			}
			finish();
		}
		// After finish, the key still goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		checkProfile();
	}
}

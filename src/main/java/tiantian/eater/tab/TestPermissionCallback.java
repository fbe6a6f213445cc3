/*
 * Permission result handler for the second test screen: when every storage permission is granted
 * it starts step 0 through nextStep. When the denial reports neverAsked, it opens the app
 * settings.
 */
package tiantian.eater.tab;

import android.content.Context;

import java.util.List;

import tiantian.eater.base.permission.PermissionHelper2;

class TestPermissionCallback implements
		tiantian.eater.base.permission.PermissionCallback {
	final TestActivity2 activity;

	TestPermissionCallback(TestActivity2 testActivity2) {
		this.activity = testActivity2;
	}

	@Override
	public void onGranted(List<String> permissionList, boolean allGranted) {
		if (allGranted) {
			activity.nextStep();
		}
	}

	@Override
	public void onDenied(List<String> deniedPermissionList, boolean neverAsked) {
		if (neverAsked) {
			PermissionHelper2.openSettings((Context) activity);
		}
	}
}

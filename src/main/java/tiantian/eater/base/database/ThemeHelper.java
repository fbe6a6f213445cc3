package tiantian.eater.base.database;

import android.app.Activity;

/**
 * The one theme of the app's screens, set before their layouts are inflated: light, with no title
 * bar (the screens draw their own).
 */
public class ThemeHelper {
	public static void applyTheme(Activity activity) {
		activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
	}
}

/*
 * Serves as the entry screen: it applies the theme, shows the loading layout with the system bars
 * hidden, wires a start button and a hint text to listeners, and tints the hint text from
 * character 11 onward. When a stored profile exists it moves straight on to TodayListActivity;
 * otherwise it waits for a listener to act, and openMe can launch MeActivity instead. Both
 * navigation paths finish this activity, so Back does not return to it.
 */
package tiantian.eater.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.record.TodayListActivity;
import tiantian.eater.setting.body.MeActivity;

public class LoadingActivity extends Activity {

	Button openMeActivity;
	TextView hintView;

	/**
	 * Sends the extra "first" with value 1 to MeActivity in a bundle.
	 */
	public void openMe(){
		Intent intent0 = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("first", 1);
		intent0.putExtras(bundle);
		intent0.setClass(LoadingActivity.this, MeActivity.class);
		startActivity(intent0);
		finish();
	}

	public void checkProfileAndGo(){
		UserProfile info = new UserProfile(this);
		if(info.hasProfile()){
			Intent intent = new Intent();
			intent.setClass(LoadingActivity.this, TodayListActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@SuppressWarnings("deprecation")
	protected void hideSystemUi(){
		// API 12–18 use the older status-bar flag. API 19 and up hide both bars in sticky
		// immersive mode, where a swipe shows them only briefly. API 11 and below are left
		// unchanged.
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
			View view = getWindow().getDecorView();
			view.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
		} else if (Build.VERSION.SDK_INT >= 19) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.loading);
		hideSystemUi();
		openMeActivity = (Button) findViewById(R.id.bt);
		hintView = (TextView) findViewById(R.id.bt2);
		openMeActivity.setOnClickListener(new LoadingStartListener(this));
		hintView.setOnClickListener(new WarnClickListener(this));
		String warnText = hintView.getText().toString();
		hintView.setText(AppUtils.createColorSpan(warnText, 
				0xccff6a00, 11, warnText.length()));
		// Runs last, after the listeners are set, so the screen is fully wired when no profile
		// exists.
		checkProfileAndGo();
	}
}

/*
 * Shows a KeywordsFlow view filled with six keywords drawn at random from a fixed list. While the
 * screen is in the foreground, it keeps a delayed refresh task scheduled on the Handler created
 * with the activity.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.Random;

import tiantian.eater.R;
import tiantian.eater.widget.KeywordsFlow;

public class MainHealthActivity extends Activity{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.health_main);
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsFlow);
		keywordsFlow.setDuration(1000L);// 设置动画间隔
		keywords=new String[]{"ade","色瘦的","瘦身ade","色 3","ad1112e","艾尔色" };
		 feedKeywordsFlow(keywordsFlow, keywords);
		keywordsFlow.show(2);
	    
	}
	final void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
		Random random = new Random();
		// Draws with replacement, so duplicates can occur; an empty array makes nextInt throw
		// IllegalArgumentException.
		for (int i = 0; i < 6; i++) {
			int ran = random.nextInt(arr.length);
			String tmp = arr[ran];
			keywordsFlow.addKeyword(tmp);
		}
	}
	Handler handler = new Handler();
	public String[] keywords;
	@Override
	public void onPause() {
	    super.onPause();
	    // Stops the refresh loop; onResume starts a new one.
	    handler.removeCallbacksAndMessages(null);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    // Schedules one MainHealthRefreshRunnable a second after each resume.
	    handler.postDelayed(new MainHealthRefreshRunnable(this), 1000L);
	}
	KeywordsFlow keywordsFlow;
	boolean isLooping = true;
	boolean isPaused = true;
}

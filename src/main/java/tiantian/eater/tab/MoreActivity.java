/*
 * Drives a summary screen that shows the latest weight and its change since the previous entry,
 * both read from the cardlist table. Taps on its buttons, cards and keyword flow go to listener
 * objects that receive this activity. On each resume the weight card is redrawn at once, and two
 * runnables are posted on the shared handler: MoreRefreshRunnable after 200 ms and PollRunnable
 * after 300 ms. isActive is true from resume until stop, and onDestroy drops everything still
 * queued on that handler.
 */
package tiantian.eater.tab;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.Profile;
import tiantian.eater.nutrition2.DietAdvisor;
import tiantian.eater.widget.KeywordsFlow;

public class MoreActivity extends Activity{
	ImageView helpButton;
	ImageView changeButton, goRecordButton;
	ImageView weightClickButton;
	KeywordsFlow keywordsFlow;
	LinearLayout eatLayout, nutriLayout, card1Layout, card2Layout;
	TextView countView, countView2;
	/**
	 * Built with the activity on the main thread, so the runnables posted to it run on the UI
	 * thread.
	 */
	Handler handler = new Handler();

	int counter = 0;
	Profile profile = new Profile();
	public String[] codes = {"a", "41", "7", "3", "a", "1"};

	boolean isActive = true;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Adds exactly the first six entries; a noteParts shorter than six throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final void fillKeywords(KeywordsFlow kv, String[] noteParts) {
		final int itemCount = 6;
		int index = 0;
		while (index < itemCount) {
			kv.addKeyword(noteParts[index++]);
		}
	}

	/**
	 * Takes the last row as the current weight and the row before it as the previous one. With
	 * rows 60.0 then 61.5, current is 61.5, previous is 60.0 and the delta is +1.5. With a single
	 * row previousIndex is -1, so the cursor stays on the last row and previous equals current.
	 */
	public void refreshWeightCard(){
		Cursor cursor = RecordDbHelper.getInstance(getApplicationContext())
				.query(" select dates , scores  from cardlist");
		float currentVal = 0;
		float previousVal = 0;
		if((cursor==null)||(cursor.getCount()==0)){
			currentVal = 0;
			previousVal = 0;
		}else{
			int itemCount = cursor.getCount();
			cursor.moveToLast();
			currentVal = cursor.getFloat(1);
			int previousIndex = itemCount - 1 - 1;
			if(previousIndex>=0){
				cursor.moveToPosition(previousIndex);
			}
			previousVal = cursor.getFloat(1);
		}

		String displayCurrent = AppUtils.roundOneDecimal(currentVal)+"";
		float deltaVal = currentVal - previousVal;
		// A previous value under 0.1, such as the 0 from an empty table, shows no change rather
		// than a delta against nothing.
		if(previousVal<0.1f){
			deltaVal = 0;
		}
		String displayDelta = "";
		// A zero delta takes this branch, so "no change" is shown with a minus sign.
		if(deltaVal<=0){
			displayDelta = " -"+AppUtils.roundOneDecimal(-deltaVal)+"kg";
		}else{
			displayDelta = " +"+AppUtils.roundOneDecimal(deltaVal)+"kg";
		}

		countView.setText(displayCurrent);
		countView2.setText(displayDelta);

		if(cursor!=null){
			cursor.close();
		}
	}

	public void sendStatistics(){
		DietAdvisor engine = new DietAdvisor(this);
		engine.buildAdvice();
		AppUtils.recordTime("sm"+counter);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		helpButton = (ImageView) this.findViewById(R.id.help);
		goRecordButton=(ImageView) this.findViewById(R.id.gorecord);
		changeButton= (ImageView) this.findViewById(R.id.change);		
		countView = (TextView) this.findViewById(R.id.tvcount);
		countView2 = (TextView) this.findViewById(R.id.tvcount2);
		weightClickButton = (ImageView) this.findViewById(R.id.weightclick);
		eatLayout = (LinearLayout) this.findViewById(R.id.layouteat);
		nutriLayout = (LinearLayout) this.findViewById(R.id.layoutnutri);
		card1Layout = (LinearLayout) this.findViewById(R.id.layoutcard1);
		card2Layout = (LinearLayout) this.findViewById(R.id.layoutcard2);
		changeButton.setOnClickListener(new FriendClickListener(this));
		card2Layout.setOnClickListener(new MorningClickListener(this));
		helpButton.setOnClickListener(new MoreSettingClickListener(this));
		eatLayout.setOnClickListener(new SportClickListener(this));
		goRecordButton.setOnClickListener(new TodayListClickListener(this));
		weightClickButton.setOnClickListener(new CardClickListener(this));
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsFlow);
		keywordsFlow.setOnItemClickListener(new SportDimClickListener(this));
		keywordsFlow.setDuration(500l);
	}

	@Override public void onDestroy() {
		// Cancels the delayed runnables still pending, so none of them run after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override public void onResume() {
		super.onResume();
		refreshWeightCard();
		isActive = true;
		// The card is refreshed synchronously first, and the two delays make MoreRefreshRunnable
		// run before PollRunnable.
		handler.postDelayed(new MoreRefreshRunnable(this), 200);
		handler.postDelayed(new PollRunnable(this), 300);
	}

	@Override public void onStop() {
		super.onStop();
		isActive = false;
	}
}

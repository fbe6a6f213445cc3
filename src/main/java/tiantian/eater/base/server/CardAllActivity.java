/*
 * Main check-in screen. onCreate shows the weight gained or lost between the last two local
 * records, then loads the account. It opens the registration page when the account id is empty;
 * otherwise it queues FoodListLoadThread. When the stored sync state is 0, it also queues
 * PointsLoadThread. Every background task goes through one single-thread executor, so tasks run in
 * the order they were submitted, and onDestroy shuts that executor down. A registration result
 * code of 1 repeats the account load, and onStart shows a progress dialog while needsRefresh is
 * set.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.gui.RegisterPage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;

public class CardAllActivity extends Activity {
	 GridView gridView;
	 List<String> items;
	 Handler handler = new Handler();
	 String accountId = "";//帐号
	 ProgressDialog progressDialog;
	
	 ImageView recordImage;
	 EditText wordsEdit;
	 boolean needsRefresh = false;
	 
	 //显示已经打卡
	 TextView countView;
	 TextView countView2;
	
	 ImageView meImage;
	 //刷新
	 ExecutorService executor = Executors.newSingleThreadExecutor();
	 float density = 1f;
	 
	 TextView titleView;
	/**
	 * Cancels any earlier dialog first, so the field holds at most one. Exceptions are swallowed.
	 * The return value is always null; callers reach the dialog through progressDialog.
	 */
	protected Dialog showProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog = null;
			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("");
			progressDialog.show();
		} catch (Exception e) {

		}

		return null;
	}	
	
	public void showRegister(Context context) {
		RegisterPage registerPage = new RegisterPage();
		registerPage.setTempCode(null);
		registerPage.setRegisterCallback(new RegisterEventHandler(this));
		registerPage.show(context);
	}

	
	/**
	 * Copy of the stored sync state. A value of 0 makes checkSyncState queue the points load.
	 */
	int syncState = 0; 
	public void checkSyncState() {
		tiantian.eater.base.storage.UserProfile eatinfo = new tiantian.eater.base.storage.UserProfile( this);
		syncState = eatinfo.getSyncState();
		if(syncState == 0){
			executor.execute(syncThread);
		 }
	}
	
	/**
	 * Reads the account id again on each call. This lets onActivityResult pick up an id saved
	 * during registration.
	 */
	public void loadAccount() {
		// 要求注册
		accountId = new tiantian.eater.base.storage.UserProfile(this).getAccountId();
		if (accountId.equals("")) {
			showRegister(this);
		}else{
			executor.execute(loadThread);
		}
		
	}
	String lastKey = "";
	
	/**
	 * Reused Thread object that the executor runs through run(). It is queued on startup and again
	 * after each key change.
	 */
	Thread loadThread = new FoodListLoadThread(this);

	 /**
	  * refreshIfChanged acts only when targetKey differs from currentKey.
	  */
	 String currentKey = "";
	 String targetKey = "";
	
	 Thread syncThread = new PointsLoadThread(this);
	ArrayList<String[]> records = new ArrayList<String[]>();
	/**
	 * Sends a changed targetKey as a weight check-in, as CardActivity2 does, then reloads the list.
	 */
	public void refreshIfChanged() {
		// Both tasks go to the same single-thread executor, so the server call finishes before
		// loadThread reloads the list. currentKey is read inside run(), so the task sees the value
		// it holds at that moment.
		if (!currentKey.equals(targetKey)){
			currentKey = targetKey;
			executor.execute(new Thread() {
				public void run() {
					new ServerApi().queryByLabel(accountId, currentKey, "", 3);
				}
			});
			executor.execute(loadThread);
		}
	}
	
	/**
	 * Same bottom dialog as in CardActivity2, but only the first field is passed to
	 * WeightInputListener.
	 */
	public void showEditDialog() {
		
		Dialog loadDialog = new Dialog(this, R.style.dialog);;
		View viewPassword = LayoutInflater.from(this).inflate(
				R.layout.dialogedit2, null);
		EditText nameEditText = (EditText) viewPassword
				.findViewById(R.id.edname);
		TextView tvSend = (TextView) viewPassword.findViewById(R.id.send);//确定
		Window loadDialogWindow = loadDialog.getWindow();
		loadDialogWindow.setGravity(Gravity.BOTTOM);
		loadDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = loadDialogWindow
				.getAttributes();
		layoutParams.width = LayoutParams.FILL_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		loadDialogWindow.setAttributes(layoutParams);
		loadDialog.setContentView(viewPassword);
		loadDialog.show();
		tvSend.setOnClickListener(new WeightInputListener(this,nameEditText,loadDialog));
	}

	 /**
	  * Reads every cardlist row. The last row is the current weight and the second-to-last the
	  * starting point. For 61.0 then 60.2 the difference is -0.8, shown as "瘦 0.8 kg". A rise
	  * shows "胖". The span from index 2 to length-3 covers only the number, at 72 times
	  * scaledDensity.
	  */
	 public void updateLossView() {
		    Cursor c = tiantian.eater.base.database.RecordDbHelper.getInstance(getApplicationContext()).query(" select dates , scores  from cardlist");
			int totalDay = 0 ;//打卡天数
			String compareString = "";
			float weightCurrent = 0f;float weightStart = 0f;
			// With no rows, a fixed zero text is shown, and its span (2 to 3) covers the single
			// "0".
			if(c == null || c.getCount() == 0){
				countView.setText("瘦 0 kg");
				countView.setText(tiantian.eater.base.nutrition.AppUtils.createSizeSpan("瘦 0 kg", 2,3, (int)(72*density)));
				if(c != null)
					c.close();
				return;
			}
			
			for(int i = 0 ;i < c.getCount();i++){				
				c.moveToPosition(i);
				if(i == c.getCount() - 1)
					weightCurrent = c.getFloat(1);				
				else if(i == c.getCount() - 2)
					weightStart = c.getFloat(1); 
				if(!c.getString(0).equals(compareString))
			    {	
			    	totalDay++;
			    	compareString = c.getString(0);
			    }			
				
			}
			float weightDiff;
			// A single row leaves weightStart at 0, so the difference becomes 0 and the "瘦" branch
			// is shown.
			if(weightStart < 0.01f)
				weightDiff = 0f;//空数据，变化量按0计
			else
				weightDiff = weightCurrent - weightStart;
			if(weightDiff <= 0)
			{
				String title = "瘦 "+tiantian.eater.base.nutrition.AppUtils.roundOneDecimal(Math.abs(weightDiff))+" kg";
				countView.setText(tiantian.eater.base.nutrition.AppUtils.createSizeSpan(title,2, title.length()-3, (int)(72*density)));
			}
			else
			{
				String title = "胖 "+tiantian.eater.base.nutrition.AppUtils.roundOneDecimal(weightDiff)+" kg";
				countView.setText(tiantian.eater.base.nutrition.AppUtils.createSizeSpan(title,2, title.length()-3, (int)(72*density)));
			}
			if(c != null)
				c.close();		 
	 } 
	
	/**
	 * Only result code 1 triggers a reload of the account; other results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	       if (resultCode == 1) {
	    	   loadAccount();

	    }
	}
	
	 /**
	  * updateLossView runs before any background work. loadAccount is called before
	  * checkSyncState, so the list load is queued ahead of the points load.
	  */
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			tiantian.eater.base.database.ThemeHelper.applyTheme(CardAllActivity.this); 
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cardallactivity);
			meImage = (ImageView) findViewById(R.id.me);
			recordImage = (ImageView) findViewById(R.id.gorecord);
			titleView = (TextView) findViewById(R.id.titles);
			wordsEdit = (EditText) findViewById(R.id.words);
			gridView = (GridView) findViewById(R.id.gridview);
			 density = getResources().getDisplayMetrics().scaledDensity; 
			countView = (TextView) findViewById(R.id.tvcount);
			countView2 =  (TextView) findViewById(R.id.tvcount2);
			updateLossView();
			gridView.setOnItemClickListener(new CardItemClickListener(this));
			titleView.setOnLongClickListener(new CardLongClickListener(this));
			meImage.setOnClickListener(new ScoreLineClickListener(this));
            recordImage.setOnClickListener(new CardAllButtonListener(this));
		
			loadAccount();
			checkSyncState();
	 }
	 
	 /**
	  * After shutdown, tasks already queued still run but new submissions are rejected.
	  */
	 @Override
	public void onDestroy() {
		executor.shutdown();
		super.onDestroy();
	}
	 /**
	  * Shows the progress dialog on every start while needsRefresh is true.
	  */
	 @Override
	public void onStart() {
		super.onStart();
   	 if(needsRefresh)
	    	 showProgress();
	}
	 
}

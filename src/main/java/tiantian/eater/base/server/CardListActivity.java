/*
 * Ranking screen. onCreate reads the account id and then starts CardLoadThread directly, not
 * through the executor, so the thread can use the id. showSummary fills the rank and streak views
 * from an underscore-separated string. showRecordDialog lists up to 300 local check-in rows,
 * newest first, in a bottom dialog, or shows a toast when there are none. onStart shows a progress
 * dialog while needsRefresh is set.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;

public class CardListActivity  extends Activity{
	 ListView listView; 
	 RankAdapter adapter;
	 int state = 0;
	 String label = "";
	 Handler handler = new Handler();
	 boolean needsRefresh = false;//重新刷新
	 boolean loaded = false;
	 ExecutorService executor = Executors.newSingleThreadExecutor();
	 ArrayList<String> records = new ArrayList<String>();
	 String accountId = "";
	 Thread loadThread = new CardLoadThread(this);
	 TextView titleView;//标题
	 
	 ImageButton addButton;
	 int selectedIndex = 0; 
	
	 
	 List<String> items;
	 ProgressDialog progressDialog;
	 boolean isSyncing = false;
	 TextView myNumberView;
	 TextView loseNumberView;
		/**
		 * Replaces any earlier dialog so that only one is kept. Exceptions are swallowed and the
		 * method always returns null.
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
	/**
	 * Needs at least three '_'-separated parts. "x_12_3" gives "第 3 名" and "已坚持12天". The span from
	 * 1 to length-1 covers " 3 ". It uses density here, not scaledDensity.
	 */
	public void showSummary(String historyString) {
		// elements[1] 为坚持天数, elements[2] 为名次
		String elements[] = historyString.split("_");
		String title = "第 "+elements[2]+" 名";
        float density = getResources().getDisplayMetrics().density;
		myNumberView.setText(tiantian.eater.base.nutrition.AppUtils.createSizeSpan(title,1,  title.length()-1, (int)(72*density)));
		
		loseNumberView.setText("已坚持" + elements[1] + "天");
	}

	public void showRecordDialog() {
		// Column 0 is shown as the day and column 1, read as an int, as the weight. The sign is
		// removed in the "<= 0" branch, so a row ("12", -3) shows as "12号3kg", just like a row
		// with 3.
		Cursor c = tiantian.eater.base.database.RecordDbHelper.getInstance(this).query(" select * from cardlist order by dates desc limit 300");
	    String[] arrayLists = null;
		if(c == null || c.getCount() == 0){
			
		}
		else{
			// The array size matches the row count, so each position from 0 to count-1 is valid
			// for moveToPosition.
			arrayLists = new String[c.getCount()];
			c.moveToFirst();
			for(int i = 0 ;i <arrayLists.length;i++ ){
			 c.moveToPosition(i);
			 if(c.getInt(1) <= 0)
			 arrayLists[i]= c.getString(0)+"号"+(-c.getInt(1))+"kg";
			 else
				 arrayLists[i]=c.getString(0)+"号"+c.getInt(1)+"kg";
			}
		}
		if(c != null)
			c.close();
		
		Dialog choiceDialog = null;
		View logoutView = null;
		ListView choiceName;
		
		choiceDialog = new Dialog(this, R.style.dialog);
	 
		logoutView = LayoutInflater.from(this).inflate(
				R.layout.dialoglist2, null);
		choiceName = (ListView) logoutView.findViewById(R.id.listshow);
		
		// arrayLists stays null only when the query returned no rows; in that case a toast is
		// shown instead of the dialog.
		if(arrayLists != null){
		FoodNamesAdapter foodNamesAdapter = new FoodNamesAdapter(this,this,arrayLists);
		choiceName.setAdapter(foodNamesAdapter);
		Window choiceParams = choiceDialog.getWindow();
		choiceParams.setGravity(Gravity.BOTTOM);
		choiceParams.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = choiceParams
				.getAttributes();
		layoutParams.width = LayoutParams.FILL_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		choiceParams.setAttributes(layoutParams);
		choiceDialog.setContentView(logoutView);
		choiceDialog.show();
		}
		else
			Toast.makeText(this, "还没有打卡记录", Toast.LENGTH_SHORT).show();
		
	}
	 
	/**
	 * accountId is set before loadThread.start, so the thread sees it. This thread is started once
	 * per activity instance.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		tiantian.eater.base.database.ThemeHelper.applyTheme(CardListActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardlistactivity);
		addButton = (ImageButton) findViewById(R.id.btadd);
		titleView = (TextView) findViewById(R.id.titles);
		listView = (ListView) findViewById(R.id.news_list);
		myNumberView = (TextView) findViewById(R.id.mynumber);
		loseNumberView = (TextView) findViewById(R.id.mylosenumber);
		listView.setOnItemClickListener(new CardItemClickListener2(this));
		addButton.setOnClickListener(new RefreshClickListener(this));
		//获取打卡列表	
		accountId = new tiantian.eater.base.storage.UserProfile(this).getAccountId();
		loadThread.start();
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

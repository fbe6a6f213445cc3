/*
 * Shows the user's check-in records in a list and works out weight summaries from the local
 * cardlist table. If no account id is stored, it opens the SMS registration page. onCreate reads
 * the account id, may start a background save, loads the weight fields, then asks for registration
 * if needed. onResume re-checks whether today's check date is stored and starts a new sync thread.
 * Listener and thread helpers get this activity and read or write its fields, such as pendingKey,
 * currentWeight and listView, while the single-thread executor runs reloads one at a time.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.smssdk.gui.RegisterPage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;

public class CardActivity2 extends Activity{
	 boolean isVerified = false;
	 ImageView recordImage;
	 ListView listView;//显示已打卡记录的
	 String[][] cardRecords;
	 Handler handler = new Handler();
	 String accountId = "";//帐号
	 //刷新
	 ExecutorService executor = Executors.newSingleThreadExecutor();
	
	 int mode =0;
	 float density = 1f;
	 
	/**
	 * An empty accountId means no account, so the registration page opens and the method returns
	 * false. It returns true only when an id is present. onCreate calls it for the side effect and
	 * ignores the result.
	 */
	public boolean ensureRegistered() {
		// 要求注册
		if (accountId.equals("")) {
			showRegister(this);
			return false;
		}
		return true;
	}
	
	/**
	 * Only ever sets isVerified to true, when the stored check date equals today's date. Nothing
	 * here resets it, so once set it stays true for the life of the activity.
	 */
	final void checkUser() {
		// 保存的日期是否为今天

		tiantian.eater.base.storage.UserProfile account = new tiantian.eater.base.storage.UserProfile(this);
		String todate = tiantian.eater.base.nutrition.AppUtils.getTodayDate();
		String toCheckDate = account.getCheckDate();

		if (toCheckDate.equals(todate))
			isVerified = true;
	}

	/**
	 * The callback handler gets this activity, so the registration result can act on it directly.
	 */
	public void showRegister(Context context) {
		RegisterPage registerPage = new RegisterPage();
		registerPage.setTempCode(null);
		registerPage.setRegisterCallback(new RegisterEventHandler3(this));
		// 显示注册界面
		registerPage.show(context);
	}
	
	/**
	 * refreshIfChanged compares lastKey with pendingKey; a reload happens only when they differ.
	 */
	String lastKey = "";
	String pendingKey = "";
	String lastValue = "";
	
	/**
	 * One Thread object is reused. The executor calls its run() on its own worker, so the same
	 * object can be queued again and again without start().
	 */
	Thread loadThread = new CardUploadThread(this);

	/**
	 * Turns each ';', '_' and '~' into a space, e.g. "a;b_c~d" becomes "a b c d". None of these
	 * characters is special in a regex, so replaceAll treats them literally.
	 */
	public String replaceSeparators(String s) {
		String result = s;

		if (result.contains(";")) {
			result = result.replaceAll(";", " ");
		}

		if (result.contains("_")) {
			result = result.replaceAll("_", " ");
		}

		if (result.contains("~")) {
			result = result.replaceAll("~", " ");
		}

		return result;
	}
	 /**
	  * record[0] is split as name, then middle, then tail. The name is the text before the first
	  * comma. The middle is the text between the first and last commas. If the middle splits into
	  * two or more parts, the first is the date and the second the content. For "Tom,5-12,60kg,x"
	  * this gives name "Tom", date "5-12" and content "60kg". If the middle has one part, it is
	  * the date and also stays as the content.
	  */
	 public void bindRecord(String[] record,TextView nameTextView,TextView dateTextView,TextView weightTextView,TextView scaletv) {
		 
		 if(record[0] == null)
			 return;
		 if(!record[0].contains(","))//不合法打卡
			 return;
		 //分析
		 String name = record[0].substring(0, record[0].indexOf(","));
		 String date = "";
		 String content = "";
		 // Stops when the first and last commas are the same or adjacent, e.g. "Tom,x", because
		 // the middle would be empty.
		 if(name.length()+1 >=  record[0].lastIndexOf(","))
			 return;
		 content =  record[0].substring(name.length()+1, record[0].lastIndexOf(","));
		 String[] citys = content.split(",");
		 if(citys != null && citys.length > 1){
			 date = citys[0];
			 content = citys[1];
		 }
		 else{
			 if(citys != null && citys.length > 0){
				 date =  citys[0]; 
			 } 
		 }
		 nameTextView.setText(name);
		 scaletv.setText("s"+record[2]);
		 // Passes the range of the date's last two characters, with size 16, to createSizeSpan.
		 dateTextView.setText(tiantian.eater.base.nutrition.AppUtils.createSizeSpan(date,date.length()-2,date.length(),16));
		 weightTextView.setText(content);
		 // weightTextView first gets the parsed content. A blank record[1] hides the view;
		 // otherwise the description below replaces that text.
		 if(record[1]==null||record[1].trim().equals("")){
			 weightTextView.setVisibility(View.GONE);
		 }
		 else{
			 weightTextView.setVisibility(View.VISIBLE);
			 String description = record[1];
			 // A '~'-separated description over 50 characters is cut to 48 plus "...". Each '~'
			 // then starts a new line that begins with "s", so "a~b" shows as "sa" and "sb" on two
			 // lines.
			 if(description.contains("~")){
				 if(description.length() > 50){
					 description = description.substring(0, 48)+"...";
				 }
				 
				 description = "s"+description.replaceAll("~","\ns");
			 }
			 else
				 description = "s"+description; 
			 weightTextView.setText(description);
		 }
		 
	}

	/**
	 * Opens a full-width dialog pinned to the bottom of the screen. Its first field starts with
	 * currentWeight. The confirm listener gets both fields and the dialog so it can read the input
	 * and close it.
	 */
	public void showEditDialog() {
		Dialog loadDialog = new Dialog(this, R.style.dialog);
		View viewPassword = LayoutInflater.from(this).inflate(
				R.layout.dialogedit2, null);
		EditText nameEditText = (EditText) viewPassword
				.findViewById(R.id.edname);
		EditText weightEditText = (EditText) viewPassword
				.findViewById(R.id.edvalue);
		 nameEditText.setText(currentWeight+"");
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
		tvSend.setOnClickListener(new CardActivity2ConfirmListener(this,nameEditText,weightEditText,loadDialog));
	}
	
	
	// 格式：今日体重kg,月份标签,变化量kg
		public String buildSummary() {
			// Change since the previous record. previousWeight stays 0 when there are fewer than
			// two rows. For current 60.5 and previous 61.2 the change is -0.7, which gives
			// "60.5kg,<monthLabel>,-0.7kg". A zero change also takes the "-" branch.
			float number = currentWeight - previousWeight;

			if (previousWeight < 0.1f)//空数据，变化量按0计
				number = 0;

			if (number <= 0) {
				return tiantian.eater.base.nutrition.AppUtils.roundOneDecimal(currentWeight) +"kg,"+ monthLabel + "," + "-"
						+ tiantian.eater.base.nutrition.AppUtils.roundOneDecimal(-number)+"kg" ; 
			}

			return tiantian.eater.base.nutrition.AppUtils.roundOneDecimal(currentWeight)+"kg,"+  monthLabel + ",+"
					+ tiantian.eater.base.nutrition.AppUtils.roundOneDecimal(number)+"kg";
			
			
		}

		public String formatDiff() {//计算体重变化量
			// Needs weightRange from loadWeights. For bounds {62, 60} the change is -2, which
			// gives "-" followed by 2 and "kg". With the default {0, 0} the result is the "-" form
			// of zero.
			float number = weightRange[1] - weightRange[0];

			if (number <= 0) {
				return "-" + tiantian.eater.base.nutrition.AppUtils.roundOneDecimal(-number) 
				+ "kg";
			}

			return "+" + tiantian.eater.base.nutrition.AppUtils.roundOneDecimal(number) 
			+ "kg";
		}
	/**
	 * Filled by CardStats.getYearWeightBounds; formatDiff subtracts element 0 from element 1.
	 */
	float[] weightRange = {0f, 0f};
	float previousWeight = 0f;
	float currentWeight = 0f;
	float startWeight = 0f;
	String monthLabel = "";
	int recordCount = 0;
	/**
	 * Builds monthLabel before the query, so it is set even when the table is empty. Time.month
	 * counts from 0, hence the +1. Column 1 (scores) is read as a weight: the first row gives
	 * startWeight, the last row currentWeight and the second-to-last previousWeight. The rows come
	 * in the table's default order, since the query has no ORDER BY.
	 */
	public void loadWeights() {
		Time t = new Time();
		t.setToNow();
		int month = t.month + 1;
		String mStr = month + "";//月份

		weightRange = tiantian.eater.base.database.CardStats.getYearWeightBounds(this);
		monthLabel = mStr + "月" + formatDiff();
		Cursor c = tiantian.eater.base.database.RecordDbHelper.getInstance(getApplicationContext()).query(" select dates , scores  from cardlist");
				
		// With no rows the weight fields keep their old values, and the cursor is still closed
		// before returning.
		if(c == null || c.getCount() == 0){
			if(c != null)
				c.close();
			return;
		}
		recordCount = c.getCount();
				
		c.moveToFirst();
		startWeight = c.getFloat(1);
		c.moveToLast();
		currentWeight = c.getFloat(1);
		//倒数第二条为上次体重
		if(recordCount > 1){
			c.moveToPosition(recordCount - 2);
			previousWeight = c.getFloat(1);
		}
		
		if(c != null)
			c.close();
		
	}
	/**
	 * The adapter gets the activity twice, as its Context and as the owner whose fields it reads.
	 */
	public void setupList(){
		EatCardAdapter foodNameAdapter = new EatCardAdapter(this,this);
		//配置适配器
		listView.setAdapter(foodNameAdapter);	
	}
	/**
	 * lastKey is updated before the task is queued, so repeated calls with the same pendingKey add
	 * nothing. Because the executor has one thread, queued reloads run one after another.
	 */
	public void refreshIfChanged() {
		if (!lastKey.equals(pendingKey)) {
			lastKey = pendingKey;
			executor.execute(loadThread);
		}
	}
	 /**
	  * A first status value of 0 starts the background save; any other value does nothing.
	  */
	 void checkSetup(){
	       tiantian.eater.base.storage.UserProfile eatinfo = new tiantian.eater.base.storage.UserProfile( this);
	       int[] statu = eatinfo.getStatus();
	        if(statu[0] == 0){
	       	 startBackgroundTask();
	        }
	     
	}
	 /**
	  * Creates and starts a fresh thread on each call.
	  */
	 void startBackgroundTask(){
		 Thread valueSaveThread = new ValueSaveThread(this);
		 valueSaveThread.start();
	}
	 
	/**
	 * Called from every onResume, so each return to this screen starts another CardLoadThread3.
	 */
	public void startSyncThread() {
		new CardLoadThread3(this).start();
	}

	/**
	 * requestWindowFeature must run before setContentView, and the theme is applied before
	 * super.onCreate. accountId is read before ensureRegistered so that the registration check
	 * sees the stored value.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		tiantian.eater.base.database.ThemeHelper.applyTheme(CardActivity2.this); 
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.cardactivity2);

		
		recordImage = (ImageView) findViewById(R.id.gorecord);
		listView = (ListView) findViewById(R.id.listshow);
		 density = getResources().getDisplayMetrics().scaledDensity;
		recordImage.setOnClickListener(new CardActivity2ClickListener(this)); 
		listView.setOnItemClickListener(new CardActivity2ItemClickListener(this));
	
		//检查用户注册状态
		accountId = new tiantian.eater.base.storage.UserProfile(this).getAccountId();	
		checkSetup();
		loadWeights();
		ensureRegistered();

	}
	
	/**
	 * Runs after onCreate and on every return to the screen, so the verified flag and the sync are
	 * refreshed each time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		checkUser();
		startSyncThread();
	}
}

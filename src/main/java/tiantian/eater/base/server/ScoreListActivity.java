/*
 * Shows a ranking screen that first checks for a saved login name. Without one it opens the SMS
 * register page; with one it starts dialogThread. A result with code 1 from another screen repeats
 * that check. showRank fills the rank and weight views from one "weight;rank" string, and
 * showScoreList reads the local loselist table into a bottom dialog of per-date lines. onStart
 * reopens the progress dialog while needsDialog is set.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.gui.RegisterPage;

import java.util.List;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;

/**
 * 描述:饮食排行榜
 */

public class ScoreListActivity extends Activity {
	List<String> items; // 存放文字

	ImageButton backButton;
	TextView titleView;
	ListView listView;
	TextView rankView;
	TextView loseNumberView;

	ScoreAdapter adapter;

	Handler handler = new Handler();

	int rowCount = 0;
	String statusText = "";
	boolean needsDialog = false;

	ProgressDialog progressDialog;

	boolean loaded = false;

	boolean ready = false;

	String loginName = "";

	Thread loadThread = new ScoreListLoader(this);

	protected Dialog showProgressDialog() {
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

	public void showRegisterPage(Context context) {
		// 创建一个RegisterPage对象
		RegisterPage registerPage = new RegisterPage();

		registerPage.setTempCode(null);
		// 注册一个事件回调监听，用于处理SMSSDK接口请求的结果
		registerPage.setRegisterCallback(new SmsRegisterEventHandler(this));
		// 启动短信验证页面
		registerPage.show(context);
	}

	/**
	 * Expects at least two ';'-separated fields, weight first and rank second; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void showRank(String content) {
		String[] args = content.split(";");

		// For "-350;12" this is "第 12 名", six characters long. createSizeSpan gets start 1 and end
		// length − 1 = 5, which bracket the " 12 " between 第 and 名, at 72 × scaledDensity px (144
		// px at 2.0).
		String rank = "第 " + args[1] + " 名";

		float density = getResources().getDisplayMetrics().scaledDensity;
		int textSize = (int) (72 * density);
		rankView.setText(AppUtils.createSizeSpan(rank, 1, rank.length() - 1, textSize));

		String weight = "";
		// A minus sign marks a loss: "-350" shows as 瘦350克, and "200" as 胖200克.
		if (args[0].contains("-")) {
			weight = "瘦" + args[0].replace("-", "");
		} else {
			weight = "胖" + args[0];
		}
		loseNumberView.setText(weight + "克");
	}

	/**
	 * Rereads the login name on each call rather than relying on an earlier value.
	 */
	public void checkLoginAndLoad() {
		loginName = new UserProfile(this).getLoginName();
		if (loginName.equals("")) {
			showRegisterPage(this);
		} else {
			dialogThread.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			checkLoginAndLoad();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorelistactivity);

		backButton = (ImageButton) findViewById(R.id.btadd);
		titleView = (TextView) findViewById(R.id.titles);

		listView = (ListView) findViewById(R.id.news_list);
		rankView = (TextView) findViewById(R.id.mynumber);
		loseNumberView = (TextView) findViewById(R.id.mylosenumber);

		listView.setOnItemClickListener(new ScoreListItemClickListener(this));

		backButton.setOnClickListener(new ScoreListRefreshListener(this));

		checkLoginAndLoad();

	}

	// 显示饮食排名的下拉列表

	public void showScoreList() {
		// The dialog is built before the query but is only shown when the table has rows.
		Dialog dialog = new Dialog(ScoreListActivity.this, R.style.dialog);

		LayoutInflater inflater = LayoutInflater.from(ScoreListActivity.this);
		View main = inflater.inflate(R.layout.dialoglist2, null);

		// This ListView comes from the dialog layout and hides the activity's listView field
		// inside this method.
		ListView listView = (ListView) main.findViewById(R.id.listshow);

		RecordDbHelper dbHelper = RecordDbHelper.getInstance(this);
		String[] array = null;
		Cursor cursor = dbHelper.query(" select * from loselist order by dates desc");
		if (cursor != null && cursor.getCount() != 0) {
			array = new String[cursor.getCount()];
			cursor.moveToFirst();
			for (int i = 0; i < array.length; i++) {
				cursor.moveToPosition(i);
				// A column-1 value at or below zero reads as a gain, and above zero as a loss. A
				// row ("12", -150) becomes 12号胖150克, ("13", 80) becomes 13号瘦80克, and 0 becomes
				// 胖0克.
				if (cursor.getInt(1) <= 0) {
					array[i] = cursor.getString(0) + "号" + "胖" + (-cursor.getInt(1)) + "克";
				} else {
					array[i] = cursor.getString(0) + "号" + "瘦" + cursor.getInt(1) + "克";
				}

			}
		}
		// The strings are already copied into the array, so the cursor can be closed before the
		// adapter is built.
		if (cursor != null) {
			cursor.close();
		}

		if (array != null) {
			listView.setAdapter(new FoodNameAdapter(this, ScoreListActivity.this, array));
			Window myWindow = dialog.getWindow();
			myWindow.setGravity(Gravity.BOTTOM);
			myWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = myWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			myWindow.setAttributes(lp);
			dialog.setContentView(main);
			dialog.show();
		} else {
			// A missing cursor and an empty table both leave array null, so only a toast appears.
			Toast.makeText(this, "还没有饮食记录", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Field initializers run during construction, before onCreate, so this is set by the time
	 * checkLoginAndLoad runs.
	 */
	Thread dialogThread = new ScoreSearchThread(this);

	@Override
	public void onStart() {
		super.onStart();
		if (needsDialog) {
			showProgressDialog();
		}
	}

}

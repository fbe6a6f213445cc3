/*
 * Builds a screen with four card views, a news list and three image views, and hands this activity
 * to a listener on the list, on meButton and on each card. onCreate also reads the saved login
 * name and the screen's scaled density. The same loadThread object is queued on a single-thread
 * executor on every onResume and on every result with code 1, so loads run one after another and
 * never overlap. onDestroy ends that executor. The untyped fields are package-private, so other
 * classes in this package can reach them.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.smssdk.gui.RegisterPage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;

public class FrendsActivity extends Activity {
	List<String> items; // 存放文字

	ImageView addButton;
	ImageView meButton;
	TextView morningCard;
	TextView noonCard;
	TextView launcherCard;
	TextView weightCard;
	TextView titleView;

	ListView newsListView;
	ImageView recordButton;

	FriendsAdapter adapter;

	Handler handler = new Handler();

	String userName = "";

	boolean needsDialog = false;

	ProgressDialog progressDialog;

	/**
	 * Runs queued tasks one at a time, in submission order, on one worker thread. loadThread is
	 * handed over as a Runnable, so its run method executes on that worker and its own start is
	 * never called here.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	String loginName = "";

	int pageCount = 1;
	float fontScale = 1f;

	Thread loadThread = new FriendsLoadThread(this);

	/**
	 * Cancels any earlier dialog before making a new one, so at most one is open. Any exception
	 * from building or showing the dialog is ignored, and the result is always null.
	 */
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
		registerPage.setRegisterCallback(new RegisterEventHandler2(this));
		// 启动短信验证页面
		registerPage.show(context);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 queues a reload; RESULT_OK (-1) and RESULT_CANCELED (0) do nothing.
		if (resultCode == 1) {
			executor.execute(loadThread);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frendsactivity);

		addButton = (ImageView) findViewById(R.id.add);

		meButton = (ImageView) findViewById(R.id.me);

		noonCard = (TextView) findViewById(R.id.nooncard);
		launcherCard = (TextView) findViewById(R.id.launchercard);
		morningCard = (TextView) findViewById(R.id.mornoingcard);
		weightCard = (TextView) findViewById(R.id.weightcard);

		titleView = (TextView) findViewById(R.id.title);
		newsListView = (ListView) findViewById(R.id.news_list);
		
		recordButton = (ImageView) findViewById(R.id.gorecord);
		newsListView.setOnItemClickListener(new FriendsItemClickListener(this));
		meButton.setOnClickListener(new StateMeClickListener(this));
		weightCard.setOnClickListener(new FriendsTypeOneClickListener(this));
		morningCard.setOnClickListener(new FriendsTypeTwoClickListener(this));
		launcherCard.setOnClickListener(new FriendsTypeThreeClickListener(this));
		noonCard.setOnClickListener(new FriendsTypeFourClickListener(this));

		UserProfile pref = new UserProfile(FrendsActivity.this);

		loginName = pref.getLoginName();
		// scaledDensity is display density times the user's font scale, e.g. 2.0 × 1.15 gives 2.3.
		fontScale = getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	public void onDestroy() {
		// Interrupts a load in progress and drops any queued one; later calls to execute on this
		// executor are rejected.
		executor.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		executor.execute(loadThread);
		if (needsDialog) {
			showProgressDialog();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	String statusText = "";
	String[][] rows = null;
	String rawData = "";

}

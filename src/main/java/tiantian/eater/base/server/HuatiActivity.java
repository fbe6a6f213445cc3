/*
 * Shows one topic, whose id and title come from the launching intent, with a list below it.
 * loadThread runs on a single-thread executor at creation and again on each result with code 1. To
 * post a comment, showCommentDialog checks for a saved login name and then opens a bottom dialog.
 * Its send listener receives the edit field and the dialog, and postComment cleans, length-checks
 * and de-duplicates the text before starting a HuatiSendThread. onStart reopens the progress
 * dialog while needsDialog is set.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.gui.RegisterPage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;

public class HuatiActivity extends Activity {
	List<String> items; // 存放文字

	ImageButton addButton;
	ImageView commentButton;

	TextView titleView;
	TextView topicTitleView;
	ListView listView;
	TextView emptyView;

	HuatiAdapter adapter;

	Handler handler = new Handler();

	String sessionText = "";

	boolean needsDialog = false;

	ProgressDialog progressDialog;

	ExecutorService executor = Executors.newSingleThreadExecutor();

	String topicId = "";
	String topicTitle = "";

	Thread loadThread = new HuatiLoadThread(this);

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

	/**
	 * Turns every ';', '_' and '~' into a space, e.g. "a;b_c~d" becomes "a b c d". None of the
	 * three is a regex metacharacter, so replaceAll matches them literally; the contains checks
	 * only skip needless passes. A null argument throws.
	 */
	public String normalizeText(String string) {
		String outString = string;
		if (outString.contains(";")) {
			outString = outString.replaceAll(";", " ");
		}
		if (outString.contains("_")) {
			outString = outString.replaceAll("_", " ");
		}
		if (outString.contains("~")) {
			outString = outString.replaceAll("~", " ");
		}
		return outString;
	}

	public void showRegisterPage(Context context) {
		// 创建一个RegisterPage对象
		RegisterPage registerPage = new RegisterPage();

		registerPage.setTempCode(null);
		// 注册一个事件回调监听，用于处理SMSSDK接口请求的结果
		registerPage.setRegisterCallback(new HuatiRegisterEventHandler(this));
		// 启动短信验证页面
		registerPage.show(context);
	}

	public void showCommentDialog() {
		
		UserProfile pref = new UserProfile(this);
		String loginName = pref.getLoginName();
		// An empty login name counts as not logged in: the user gets a toast and the SMS register
		// page instead of the dialog.
		if (loginName.equals("")) {
			Toast.makeText(this, "您还未登陆", Toast.LENGTH_SHORT).show();
			showRegisterPage(this);
		} else {
			Dialog dialog = new Dialog(this, R.style.dialog);

			LayoutInflater inflater = LayoutInflater.from(this);
			View main = inflater.inflate(R.layout.dialogedit5, null);

			EditText edName = (EditText) main.findViewById(R.id.edname);
			TextView btOk = (TextView) main.findViewById(R.id.send);

			// Bottom gravity, zero decor padding and full width make the dialog span the screen
			// edge to edge along the bottom.
			Window myWindow = dialog.getWindow();
			myWindow.setGravity(Gravity.BOTTOM);
			myWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = myWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			edName.setHint("参与讨论，贡献自己的一份力量");
			myWindow.setAttributes(lp);

			dialog.setContentView(main);
			dialog.show();

			btOk.setOnClickListener(new HuatiInputConfirmListener(this, edName, dialog));
		}
		
	}

	/**
	 * Holds the last text handed to a send thread. It is set before the thread starts, so it keeps
	 * that text whatever the send's outcome.
	 */
	String lastComment = "";

	public void postComment(String comment) {
		String dataString = normalizeText(comment);
		String unName = new UserProfile(this).getLoginName();
		// Length is checked after normalizing. Inside this branch the length is either 0 or above
		// 420, so the 60 test only picks the message: 500 characters give the "under 420" toast,
		// and an empty string gives the "more than 1" toast. A single character passes.
		if (dataString.length() < 1 || dataString.length() > 420) {
			if (dataString.length() > 60) {
				Toast.makeText(this, "字数要小于420个哦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "字数要大于1个哦", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Sending the same text twice in a row starts only one thread; any different text goes
			// through.
			if (!lastComment.equals(dataString)) {
				lastComment = dataString;
				new HuatiSendThread(HuatiActivity.this, unName, dataString).start();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == 1) {
			executor.execute(loadThread);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huatiactivity);

		addButton = (ImageButton) findViewById(R.id.btadd);
		commentButton = (ImageView) findViewById(R.id.addcommont);

		titleView = (TextView) findViewById(R.id.title);
		emptyView = (TextView) findViewById(R.id.empty);
		topicTitleView = (TextView) findViewById(R.id.huati);


		listView = (ListView) findViewById(R.id.news_list);

		listView.setOnItemClickListener(new HuatiItemClickListener(this));
		commentButton.setOnClickListener(new HuatiClickListener(this));
		// getStringExtra returns null when the extra is missing. The id is read before the first
		// load is queued below.
		topicId = this.getIntent().getStringExtra("id");

		topicTitleView.setText(this.getIntent().getStringExtra("title"));
		executor.execute(loadThread);
	}

	@Override
	public void onDestroy() {
		executor.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (needsDialog) {
			showProgressDialog();
		}
	}

	String[][] rows = null;

}

/*
 * A bottom-sheet window, 320 dp tall and screen-wide, that lists talk messages. It reloads them on
 * a single-thread executor on each resume and when a child returns result 1. sendMessage cleans
 * user text, rejects empty text, text over 420 characters and exact repeats of the last accepted
 * text, then sends it on a SendTalkThread. showInputDialog collects that text, and
 * showRegisterPage opens the SMS SDK registration page with an SmsEventHandler callback.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.gui.RegisterPage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;

public class TalkActivity extends Activity {
	List<String> items;
	TalkRankAdapter adapter;
	ProgressDialog progressDialog;

	ImageView imageView;

	ListView listView;
	Handler handler = new Handler();

	String draft = "";
	boolean isResumed = false;
	/**
	 * A single worker means queued reloads run one at a time, in order.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	String userId = "";
	int page = 1;
	float scaledDensity = 1;

	Thread loadThread = new TalkLoadThread(this);

	String[][] rows = null;
	/**
	 * The last text accepted by sendMessage, used to drop an immediate duplicate.
	 */
	String lastMessage = "";

	protected Dialog showProgressDialog() {
		try {
			if (this.progressDialog != null) {
				this.progressDialog.cancel();
				this.progressDialog = null;
			}
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setMessage("");
			this.progressDialog.show();
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Replaces each semicolon, underscore and tilde with a space, so a;b_c~d becomes a b c d. None
	 * of these characters are special in a regex, so replaceAll matches them literally.
	 */
	public String cleanText(String msg) {
		if (msg.contains(";")) {
			msg = msg.replaceAll(";", " ");
		}
		if (msg.contains("_")) {
			msg = msg.replaceAll("_", " ");
		}
		if (msg.contains("~")) {
			msg = msg.replaceAll("~", " ");
		}
		return msg;
	}

	public void showRegisterPage(Context obj) {
		final RegisterPage registerPage = new RegisterPage();
		registerPage.setTempCode(null);
		registerPage.setRegisterCallback(new SmsEventHandler(this));
		registerPage.show(obj);
	}

	/**
	 * Only type 0 actually sends. Other types still pass the checks and update lastMessage.
	 */
	public void sendMessage(String msgb, int type) {
		String msg = cleanText(msgb);
		UserProfile dph = new UserProfile(this);
		String userId = dph.getUserId();
		// Without a stored user id the message goes out under id 10000, the id TalkDetailActivity
		// shows with a fixed label instead of the s prefix.
		if (userId.equals("")) {
			userId = "10000";
		}
		// Length is measured after cleaning; 1 to 420 chars passes.
		if (msg.length() >= 1 && msg.length() <= 420) {
			// lastMessage is set before the send thread starts, so a repeat is dropped whatever
			// that send's outcome.
			if (lastMessage.equals(msg)) {
				return;
			}
			lastMessage = msg;
			if (type == 0) {
				new SendTalkThread(this, userId, msg).start();
			}
		} else {
			// This branch is reached only for length 0 or length above 420. The over-60 test
			// therefore gives the too-long toast above 420 and the too-short toast for empty text.
			if (msg.length() > 60) {
				Toast.makeText(this, "字数要小于420个哦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "字数要大于1个哦", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Bottom-anchored, full-width input dialog whose hint is the current meal name from AppUtils
	 * plus a fixed suffix.
	 */
	public void showInputDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialogedit5,
				null);
		EditText editText = (EditText) view.findViewById(R.id.edname);
		editText.setHint(AppUtils.getMealName() + "时间到");
		TextView button = (TextView) view.findViewById(R.id.send);
		final Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams params = dialogWindow
				.getAttributes();
		params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(params);
		dialog.setContentView(view);
		dialog.show();
		// The listener is attached in the same UI-thread call that shows the dialog, so no tap can
		// arrive before it is set.
		button.setOnClickListener(new SendTalkClickListener(this, editText,
				dialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			executor.execute(loadThread);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The no-title request only has to come before setContentView, which is why it can follow
        // super.onCreate here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.talkactivity);
		float density = getResources().getDisplayMetrics().density;  
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Height is 320 dp converted to pixels, for example 960 px at density 3. Width is the full
		// screen width in pixels.
		lp.height = (int)(320 * density); 
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f; // 设置本身透明度
		lp.dimAmount = 0.3f;
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.BOTTOM);
		imageView = (ImageView) findViewById(R.id.gorecord);
		listView = (ListView) this.findViewById(R.id.news_list);
		listView.setOnItemClickListener(new TalkItemClickListener(this));
		this.imageView.setOnClickListener(new ReloadClickListener(this));
		UserProfile dph = new UserProfile(this);
		userId = dph.getUserId();
		scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
	}

	public void onResume() {
		super.onResume();
		// Each resume queues a reload, including the first one after onCreate.
		executor.execute(loadThread);
		if (isResumed) {
			showProgressDialog();
		}
	}

	@Override
	protected void onDestroy() {
		// Interrupts a running load and discards queued ones when the screen closes.
		executor.shutdownNow();
		super.onDestroy();
	}

}

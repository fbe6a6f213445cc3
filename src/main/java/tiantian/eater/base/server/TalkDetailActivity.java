/*
 * Detail screen for one talk entry. Its title, text, id, name, time, type and from values arrive
 * as intent extras. onCreate reformats the title, splits the text on tildes into one row per part
 * and shows the rows through TalkDetailAdapter. sendComment checks a comment, prefixed with the
 * user id and a colon, and queues it on a single-thread executor. On back, resultCode is passed to
 * setResult for the launching screen.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;

public class TalkDetailActivity extends Activity {
	Handler handler = new Handler();

	EditText wordsEdit;

	private ListView listView;
	/**
	 * Filled once in onCreate. refreshList hides the list while it is empty.
	 */
	ArrayList<String> items = new ArrayList<String>();
	TalkDetailAdapter adapter;
	String id = "";
	String text = "";
	String[] textParts;
	TextView titleView;

	TextView userStateView;
	TextView usernameView;

	TextView timeView;
	/**
	 * Starts at 0. Whatever value it holds when back is pressed becomes the activity result.
	 */
	int resultCode = 0;
	String name = "";
	String type = "-1";
	boolean isWeight = false;
	ImageView shareIcon;
	ImageButton shareButton;

	ImageButton meButton;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Requires a stored user id. The 160-character limit counts the whole userId:msg string, so a
	 * 6-character id leaves 153 characters for the text.
	 */
	public void sendComment() {
		UserProfile dph = new UserProfile(this);
		String userId = dph.getUserId();
		if (userId.equals("")) {
			Toast.makeText(this, "未登陆，无法留言", Toast.LENGTH_SHORT).show();
		} else {
			String msg = wordsEdit.getText().toString().trim();
			String fullMsg = userId + ":" + msg;
			if (msg.length() < 1 || fullMsg.length() > 160) {
				if (fullMsg.length() > 160) {
					Toast.makeText(this, "字数要小于160个哦", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "字数要大于1个哦", Toast.LENGTH_SHORT).show();
				}

			} else {
				// Runs on the single worker, so comments are sent in the order they were
				// submitted.
				executor.execute(new TalkDetailLoadRunnable(this, fullMsg));
			}
		}
	}

	/**
	 * Sends msg on its own new SendMessageThread, outside the executor.
	 */
	public void startLoad(String msg) {
		SendMessageThread task = new SendMessageThread(this, msg);
		task.start();
	}

	/**
	 * Replaces each semicolon, underscore and tilde with a space. Tilde is also the separator
	 * onCreate splits the incoming text on.
	 */
	public String cleanText(String msgb) {
		String msg = msgb;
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

	/**
	 * Builds a new adapter on each call rather than updating the old one. With no items the list
	 * is INVISIBLE, so it still takes its layout space.
	 */
	public void refreshList() {
		if (items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			adapter = new TalkDetailAdapter(this, this);
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.INVISIBLE);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// Android requires the no-title feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talkdetailactivity);

		wordsEdit = (EditText) findViewById(R.id.words);

		shareIcon = (ImageView) findViewById(R.id.share1);
		shareButton = (ImageButton) findViewById(R.id.share2);
		titleView = (TextView) findViewById(R.id.titles);
		timeView = (TextView) findViewById(R.id.time);
		userStateView = (TextView) findViewById(R.id.userstate);
		usernameView = (TextView) findViewById(R.id.username);
		listView = (ListView) findViewById(R.id.news_list);
		meButton = (ImageButton) findViewById(R.id.me);

		this.shareButton.setOnClickListener(new TalkDetailClickListener(this));
		this.shareIcon.setOnClickListener(new PermissionDeniedClickListener(
				this));
		this.wordsEdit
				.setOnEditorActionListener(new TalkDetailEditorActionListener(
						this));
		this.meButton.setOnClickListener(new TalkDetailUserClickListener(this));

		String title = this.getIntent().getStringExtra("title");
		type = this.getIntent().getStringExtra("type");
		text = this.getIntent().getStringExtra("text");
		// A tilde makes several rows. Text without one becomes a single row, or no row when it is
		// empty.
		if (text.contains("~")) {
			textParts = text.split("~");
		} else {
			textParts = null;
		}
		id = this.getIntent().getStringExtra("id");
		name = this.getIntent().getStringExtra("name");
		String times = this.getIntent().getStringExtra("time");
		String comment = this.getIntent().getStringExtra("from");
		// isWeight is true only when the from extra is exactly weight.
		if (comment != null && !comment.equals("")) {
			if (comment.equals("weight")) {
				isWeight = true;
			}
		} else {
			isWeight = false;
		}

		// Outside type 0 only the first comma becomes a line break, so a,b,c becomes a, a newline,
		// then b,c.
		if (title.contains(",") && (type == null || !type.equals("0"))) {
			title = title.replaceFirst(",", "\n");
		}
		// This runs after the first comma is already gone. For example, a,b,0.5 is now a newline
		// b,0.5 and splits into a newline b and 0.5. The last part lacks a minus sign, so it
		// becomes +0.5 and then gets the 今日 prefix on a new line.
		if (isWeight && (type == null || !type.equals("0"))) {
			String[] items = title.split(",");
			if (!items[items.length - 1].contains("-")) {
				items[items.length - 1] = "+" + items[items.length - 1];
			}
			items[items.length - 1] = "今日" + (items[items.length - 1].trim());
			String items1 = "";
			for (int i = 0; i < items.length - 1; i++) {
				items1 = items1 + items[i].trim() + " ";
			}
			items1 = items1 + "\n" + items[items.length - 1];
			title = items1;
		}
		userStateView.setText(title);
		// Id 10000, which TalkActivity uses for senders without an id, gets a fixed label instead
		// of the s prefix.
		if (this.name.equals("10000")) {
			usernameView.setText("访客");
		} else {
			usernameView.setText("s" + this.name);
		}
		timeView.setText(times);
		if (textParts != null) {
			for (int i = 0; i < textParts.length; i++) {
				items.add(textParts[i]);
			}
		} else {
			if (text.length()!=0) {
				items.add(text);
			}
		}
		this.refreshList();
	}

	/**
	 * Only back sets the result. The key still goes to the default handling, so back still closes
	 * the screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent returnedIntent = new Intent();
			setResult(resultCode, returnedIntent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Unlike shutdownNow, shutdown lets an already queued comment finish sending after the
		// screen closes.
		executor.shutdown();
		super.onDestroy();
	}

}

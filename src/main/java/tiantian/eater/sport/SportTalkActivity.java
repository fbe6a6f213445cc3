/*
 * Runs the sport check-in screen: a header with punch days and today's sport energy, a feed of
 * shared posts, and a punch button. onCreate wires the listeners, may fetch the remote punch
 * count, and starts loading the feed; onResume reloads today's sport list and the header. Worker
 * threads report back through handler, and talkList is only replaced from a runnable posted there.
 */
package tiantian.eater.sport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.gui.RegisterPage;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.widget.CustomArc;

public class SportTalkActivity extends Activity {

	CustomArc arcView;
	ListView talkListView;
	/**
	 * Feed rows, each a post split on "_"; set by TalkListUpdater and read by TalkAdapter and the
	 * feed click listener.
	 */
	String[][] talkList;
	TextView titleView, energyView, dayView;
	ImageView recordButton;
	/**
	 * Created with the activity on the UI thread, so runnables that the worker threads post here
	 * run on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Today's rows from SportStats.getSportList; punchCard builds its message from this list,
	 * which refreshData reloads on each onResume.
	 */
	ArrayList<Object> sportList = new ArrayList<Object>();
	ImageButton moreButton;

	public void refreshData() {
		sportList = SportStats.getSportList(this);
		updateHeader();
	}

	/**
	 * Opens the SMS registration page; on success, RegisterEventHandler syncs data and then closes
	 * this activity.
	 */
	public void showRegisterPage(Context context) {
		RegisterPage registerPage = new RegisterPage();
		registerPage.setTempCode(null);
		registerPage.setRegisterCallback(new RegisterEventHandler(this));
		registerPage.show(context);
	}

	/**
	 * Fills one feed row. Field 0 is comma-separated: with two segments the first is shown;
	 * otherwise the middle segments are joined by newlines. The last segment's final two
	 * characters get a size-16 span; for example, "a,b,c,30千卡" shows "b\nc". Rows whose field 0
	 * has no comma are left as inflated.
	 */
	public void bindTalkItem(String[] itemData, TextView eatView,
			TextView eatLevelView, TextView eatLabelView, TextView eatUserView) {
		String nameText = itemData[0];
		String displayText = "";
		if (nameText != null && nameText.contains(",")) {
			String[] segments = nameText.split(",");
			String preview = segments[0];
			if (segments.length == 2) {
				displayText = preview;
			} else {
				for (int i = 1; i < segments.length - 1; i++) {
					if (i != segments.length - 2)
						displayText += segments[i] + "\n";
					else
						displayText += segments[i];
				}
			}
			String tail = nameText.substring(nameText.lastIndexOf(",") + 1,
					nameText.length());
			eatView.setText(displayText);
			eatUserView.setText("s"+itemData[2]);
			eatLevelView.setText(AppUtils.createSizeSpan(tail, tail.length() - 2,
					tail.length(), 16));
			eatLabelView.setText(displayText);
			// When field 1 contains "~", text longer than 50 characters is first cut to 48 plus
			// "...", then each "~" becomes a line break followed by "s".
			if (itemData[1] != null && !itemData[1].trim().equals("")) {
				eatLabelView.setVisibility(View.VISIBLE);
				if (itemData[1].contains("~")) {
					StringBuilder sb = new StringBuilder();
					tail = itemData[1].length() > 50 ? itemData[1].substring(
							0, 48) + "..." : itemData[1];
					int len = tail.length();
					for (int i = 0; i < len; i++) {
						String tem = tail.charAt(i) + "";
						if (tem.equals("~")) {
							sb.append("\ns");
							continue;
						}
						sb.append(tail.charAt(i));
					}
					eatLabelView.setText("s" + sb.toString());
				} else
					eatLabelView.setText("s" + itemData[1]);
			} else {
				eatLabelView.setVisibility(View.GONE);
			}
		}
	}

	public void updateHeader() {
		UserProfile profileDb = new UserProfile(SportTalkActivity.this);
		
		
		 // Punch days are the local distinct record dates plus the remote count stored in slot 1.
		 int count =  SportStats.getPunchDays(SportTalkActivity.this)+profileDb.getCounts()[1];
		 String day = "第 " + count + " 天打卡";
		 float density = SportTalkActivity.this.getResources().getDisplayMetrics().scaledDensity;
		dayView.setText(day);
		int energyCount = (int) SportStats.getTotalEnergy(SportTalkActivity.this);
		String energyText = energyCount + "千卡";
		// Every character except the two-character unit gets a size of 70 scaled pixels.
		energyView.setText(AppUtils.createSizeSpan(energyText,
				0, energyText.length() - 2, (int) (density * 70f)));
	}

	public void loadTalk() {
		Thread loader = new TalkLoadThread(this);
		loader.start();
	}

	/**
	 * Static, so it outlives this activity instance; a punch whose energy equals the last one sent
	 * in this process is refused.
	 */
	private static int lastPunchCount = 0;

	/**
	 * Requires a saved phone and opens registration without one. With no sport rows, or with zero
	 * energy, it sends the user to SportActivity instead of punching.
	 */
	public void punchCard() {
		UserProfile uProfileDb = new UserProfile(this);
		String phone = uProfileDb.getPhone();
		if (phone.equals("")) {
			Toast.makeText(this, "登陆后才能分享", Toast.LENGTH_SHORT).show();
			showRegisterPage(this);
			return;
		}
		if (sportList.size() != 0) {
			String punchRecord = "";
			for (int i = 0; i < sportList.size(); i++) {
				String[] foodAndParam = (String[]) sportList.get(i);
				if (foodAndParam[3] != null && !foodAndParam[3].equals("0")
						&& !foodAndParam[3].equals("")) {// 有添加记录才显示打卡记录
					// Only rows with a non-zero amount are included, each written as name, amount
					// and column 1, followed by a comma.
					punchRecord += foodAndParam[0] + foodAndParam[3] + ""
							+ foodAndParam[1] + ",";
				}
			}
			// Longer records keep their first 18 characters and end in "...,"; for example, a
			// 25-character record becomes 22 characters.
			if (punchRecord.length() > 20) {
				punchRecord = punchRecord.substring(0, 18)
						+ "...,";
			}
			String head = "第" + (SportStats.getPunchDays(SportTalkActivity.this)+uProfileDb.getCounts()[1]) + "天运动打卡,";
			int sportReduced = (int) SportStats
					.getTotalEnergy(SportTalkActivity.this);
			if (sportReduced == 0) {
				Toast.makeText(SportTalkActivity.this, "您还没有添加运动记录",
						Toast.LENGTH_SHORT).show();
				AppUtils.recordTime("spot");
				SportTalkActivity.this.startActivity(new Intent(
						SportTalkActivity.this, SportActivity.class));
				ParamHolder.params[9]++;
			} else if (sportReduced == lastPunchCount) {
				Toast.makeText(SportTalkActivity.this, "已打过卡",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				lastPunchCount = sportReduced;
				String sportCount = sportReduced + "千卡";
				Thread punchThread = new PunchThread(SportTalkActivity.this,
						phone, head, punchRecord, sportCount);
				punchThread.start();
				Toast.makeText(SportTalkActivity.this, "打卡成功",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "您还没有添加运动记录", Toast.LENGTH_SHORT).show();
			AppUtils.recordTime("spot");
			this.startActivity(new Intent(this, SportActivity.class));
			ParamHolder.params[9]++;
		}
	}

	/**
	 * Fetches only when no remote count is stored (slot 1 is 0) and a phone is saved, so a
	 * logged-out user sends no request.
	 */
	void syncPunchIfNeeded() {
		// check if needed to sync punch count
		UserProfile profileDb = new UserProfile(this);
		if (profileDb.getCounts()[1] == 0 && !profileDb.getPhone().equals("")) {
			fetchRemoteCount();
		}
	}

	void fetchRemoteCount() {
		UserProfile profileDb = new UserProfile(this);
		String phone = profileDb.getPhone();
		Thread thread = new FetchCountThread(this, phone);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ThemeHelper.applyTheme(this);

		setContentView(R.layout.sporttalkactivity);

		arcView = (CustomArc) findViewById(R.id.arc);
		moreButton = (ImageButton) findViewById(R.id.more);
		talkListView = (ListView) findViewById(R.id.listshow);
		recordButton = (ImageView) findViewById(R.id.gorecord);
		titleView = (TextView) findViewById(R.id.title);
		energyView = (TextView) findViewById(R.id.saymain);
		dayView = (TextView) findViewById(R.id.saymain2);

		moreButton.setOnClickListener(new SportTalkOpenSportListener(this));
		talkListView.setOnItemClickListener(new SportTalkItemClickListener(this));
		recordButton.setOnClickListener(new SportTalkPunchListener(this));

		// The fetched count is written to UserProfile from another thread; the header shows it on
		// a later onResume.
		syncPunchIfNeeded();
		loadTalk();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}
}

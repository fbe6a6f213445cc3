/*
 * Ranking screen that shows the user's place in large text above a list backed by
 * RankScoreAdapter. onCreate binds the list and add-button listeners, reads the stored user id and
 * starts its load thread directly, once.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;

public class TalkListActivity extends Activity {
	List<String> items;
	RankScoreAdapter adapter;
	ProgressDialog progressDialog;
	TextView myNumberView;

	String[] stats;

	ListView listView;
	Handler handler = new Handler();
	ImageButton addButton;
	TextView titleView;
	int pageIndex = 0;
	String keyword = "";

	boolean isResumed = false;
	boolean loading = false;
	boolean refreshing = false;
	String userId = "";

	/**
	 * Started in onCreate. A Java Thread can be started only once, so calling start again on this
	 * instance would throw IllegalThreadStateException.
	 */
	Thread loadThread = new TalkListLoadThread(this);

	/**
	 * The rank text that updateCount shows; it stays 0 until set.
	 */
	String countText = "0";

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
	 * Appends the rank suffix 名 and passes the range 0 to length minus 1 to createSizeSpan at 72
	 * sp in pixels. For example, text 12名 at scaled density 3 uses 216 px for 12.
	 */
	public void updateCount() {
		String temp = this.countText + "名";
		int size = (int) (72 * this.getResources().getDisplayMetrics().scaledDensity);
		this.myNumberView.setText(AppUtils.createSizeSpan(temp, 0,
				temp.length() - 1, size));
	}

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.talklistactivity);
		addButton = (ImageButton) findViewById(R.id.btadd);
		titleView = (TextView) findViewById(R.id.titles);
		listView = (ListView) findViewById(R.id.news_list);
		myNumberView = (TextView) this.findViewById(R.id.mynumber);

		listView.setOnItemClickListener(new TalkListItemClickListener(this));
		this.addButton.setOnClickListener(new TalkListEmptyClickListener(this));

		UserProfile dph = new UserProfile(this);
		userId = dph.getUserId();
		loadThread.start();

	}

	public void onStart() {
		super.onStart();
		if (isResumed) {
			showProgressDialog();
		}
	}

}

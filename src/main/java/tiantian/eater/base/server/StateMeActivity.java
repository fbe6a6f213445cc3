/*
 * A profile page for the user named by the userid intent extra. onCreate binds the header
 * counters, the follow icon and the list to listener classes. It then queues state, name-list,
 * count and info loads on a three-thread pool. The follow icon is hidden on the viewer's own page.
 * Otherwise its image shows whether the stored follow list already holds the user. Stopping a
 * scroll at the end of a list with more than 25 rows queues a further list load, and onDestroy
 * interrupts the pool.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;

public class StateMeActivity extends Activity implements AbsListView.OnScrollListener {
	List<String> fansNames;
	List<String> followNames;
	ImageView careIcon;
	FoodListAdapter adapter;
	TextView titleView;
	Handler handler = new Handler();
	String userId = "";
	/**
	 * lastVisible and totalCount are written by onScroll and compared in onScrollStateChanged to
	 * tell whether the list is scrolled to its end.
	 */
	public int lastVisible;
	public int totalCount;

	ListView newsList;

	boolean isResumed = false;
	ProgressDialog progressDialog;
	/**
	 * Three workers let the loads queued in onCreate run side by side. The Thread fields below are
	 * handed to this executor as Runnables rather than started.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(3);
	ArrayList<String> followData;
	ArrayList<String> fansData;
	ImageButton addButton;
	ImageView friendsIcon;
	String myUserId = "";
	boolean isLoading = false;
	float density = 1;

	TextView loadMoreView;
	String[][] rows = null;
	TextView emptyView;
	/**
	 * Set before listLoadThread is queued, so later scroll stops do not queue it again while this
	 * flag stays true.
	 */
	public boolean loadingMore = false;
	int followCount;
	TextView careMeView;
	TextView meCareView;
	TextView allCountView;
	TextView allCommentView;
	TextView careMeView2;
	TextView meCareView2;
	TextView allCountView2;
	TextView allCommentView2;
	/**
	 * The same instances are reused each time a load is queued. For example, stateLoadThread is
	 * queued again after a result code of 1.
	 */
	Thread stateLoadThread = new StateMeLoadThread(this);
	Thread listLoadThread = new ListLoadThread(this);
	Thread followThread = new FollowThread(this);
	Thread unfollowThread = new UnfollowThread(this);
	Thread nameListThread = new NameListThread(this);
	int offset = 0;
	Thread countLoadThread = new CountLoadThread(this);
	Thread infoLoadThread = new InfoLoadThread(this);

	/**
	 * Cancels any earlier dialog before showing a new one with an empty message, so only one is
	 * tracked. Exceptions are swallowed, and it returns null in every case; the dialog lives in
	 * progressDialog.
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
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Shows a bottom-anchored, full-width dialog listing user ids. isAdd chooses between the
	 * follow-list title and the followed-by title.
	 */
	public void showListDialog(ArrayList<String> idList, boolean isAdd) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialogedit8,
				null);
		ListView listView = (ListView) view.findViewById(R.id.listshow);
		TextView textView = (TextView) view.findViewById(R.id.title);
		if (isAdd) {
			textView.setText("关注列表");
		} else {
			textView.setText("被关注列表");
		}
		// A null or empty list leaves the list view without an adapter, but the item listener is
		// still attached below.
		if (idList != null && idList.size() > 0) {
			NameListAdapter adapter = new NameListAdapter(this,
					StateMeActivity.this, idList);
			listView.setAdapter(adapter);
		} 
		listView.setOnItemClickListener(new UserPickListener(this, idList, dialog));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams params = dialogWindow
				.getAttributes();
		params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(params);
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 triggers a reload of the user state. The request code is ignored.
		if (resultCode == 1) {
			executor.execute(stateLoadThread);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// Android requires the no-title feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stateactivity2);
		addButton = (ImageButton) findViewById(R.id.btadd);
		friendsIcon = (ImageView) findViewById(R.id.frends);
		careIcon = (ImageView) findViewById(R.id.iscare);
		titleView = (TextView) findViewById(R.id.title);
		emptyView = (TextView) findViewById(R.id.empty);
		loadMoreView = (TextView) findViewById(R.id.loadmore);
		newsList = (ListView) findViewById(R.id.news_list);
		careMeView = (TextView) findViewById(R.id.careme);
		meCareView = (TextView) findViewById(R.id.mecare);
		allCountView = (TextView) findViewById(R.id.allcount);
		allCommentView = (TextView) findViewById(R.id.allcoment);
		careMeView2 = (TextView) findViewById(R.id.careme1);
		meCareView2 = (TextView) findViewById(R.id.mecare1);
		allCountView2 = (TextView) findViewById(R.id.allcount1);
		allCommentView2 = (TextView) findViewById(R.id.allcoment1);
		newsList.setOnItemClickListener(new ItemOpenListener(this));
		careIcon.setOnClickListener(new FollowClickListener(this));
		careMeView.setOnClickListener(new StateMeMyTabListener(this));
		careMeView2.setOnClickListener(new StateMeOtherTabListener(this));
		meCareView.setOnClickListener(new StateMeFoodTabListener(this));
		meCareView2.setOnClickListener(new StateMeFoodTabAltListener(this));
		allCountView.setOnClickListener(new StateMeShowMyListener(this));
		allCountView2.setOnClickListener(new StateMeShowMyAltListener(this));
		allCommentView.setOnClickListener(new StateMeShowOtherListener(this));
		allCommentView2.setOnClickListener(new StateMeShowOtherAltListener(this));
		newsList.setOnScrollListener(this);

		userId = this.getIntent().getStringExtra("userid");
		UserProfile dph = new UserProfile(this);
		myUserId = dph.getUserId();
		// The title uses the same s-prefixed form of the id that follow-list entries use.
		titleView.setText("s" + userId);
		executor.execute(stateLoadThread);

		// myUserId is the stored id; if it equals the viewed id, the follow button is hidden on
		// one's own page.
		if (myUserId.equals(userId)) {
			careIcon.setVisibility(View.GONE);
		} else {
			careIcon.setVisibility(View.VISIBLE);

		}

		// Entries are matched as s, the id and an underscore. The trailing underscore keeps id 12
		// from matching s123_, because s12_ is not a substring of it.
		if (dph.getFollowList().contains("s" + userId + "_")) {
			careIcon.setImageResource(R.drawable.g_del);
		} else {
			careIcon.setImageResource(R.drawable.g_addr);
		}
		executor.execute(nameListThread);
		executor.execute(countLoadThread);
		executor.execute(infoLoadThread);

		density = getResources().getDisplayMetrics().scaledDensity;
	}

	public void onDestroy() {
		// shutdownNow interrupts running loads and drops queued ones, so they do not keep working
		// for a closed screen.
		executor.shutdownNow();
		super.onDestroy();
	}

	public void onScroll(AbsListView view, int first, int visibleCount,
			int totalCount) {
		// This is the index one past the last visible row. It equals totalCount when the last row
		// is on screen; for example, first 20 with 10 visible out of 30 gives 30.
		this.lastVisible = first + visibleCount;
		this.totalCount = totalCount;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.lastVisible == this.totalCount) {
			// Scroll state 0 is SCROLL_STATE_IDLE, so a further load starts only when scrolling
			// stops at the bottom of a list holding more than 25 rows.
			if (scrollState == 0 && !this.loadingMore && (this.totalCount > 25)) {
				this.loadingMore = true;
				this.loadMoreView.setVisibility(View.VISIBLE);
				executor.execute(listLoadThread);
			}
		}
	}

	public void onStart() {
		super.onStart();
		if (isResumed) {
			showProgressDialog();
		}
	}
}

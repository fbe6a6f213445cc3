/*
 * Search widget for recording food: typed, picked or history names go through addFood, which
 * checks the pending list and food tips and then runs SearchThread on a single-thread executor,
 * with a delayed progress dialog. Results return as what codes to SearchHandler on the UI thread.
 * Accept, skip and reject callbacks from the searcher post codes 3, 5 and 4, and loadSuggestions
 * matches today's records for the meal against pairings. The busy and pendingRefresh flags are
 * shared with the helper classes.
 */
package tiantian.eater.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.database.AppConstants;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.FoodPairing;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.ExerciseListener;
import tiantian.eater.search.FoodUtils;

public class SearchView extends FoodWarnView implements ExerciseListener {

	/**
	 * Set when a search starts and cleared by SearchHandler on every message.
	 */
	public boolean busy = false; // 是否正在进行搜索
	/**
	 * Set by setNowTime to 9, 12 or 18 and used as the start time and the meal band.
	 */
	int hourOfDay = 0; // 当前餐次对应的小时
	boolean fromHistory = false; // 是否是历史记录搜索
	boolean foundLocally = true; // 是否在本地找到
	Handler uiHandler = new SearchHandler(this); // UI线程消息处理
	/**
	 * One thread object, submitted again for each search.
	 */
	Thread searchThread = new SearchThread(this); // 搜索线程
	ExecutorService executor = Executors.newSingleThreadExecutor(); // 搜索线程池
	/**
	 * True from addFood until SearchThread finishes its local search.
	 */
	boolean pendingRefresh = false; // 搜索进行中，用于延迟显示进度框

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// ==========================================
	// ================事件处理==================
	// ==========================================

	@Override
	public void onAccept() {
		// Caps a large portion, e.g. 900 gives a scale of 0.8 and a factor of 0.8+0.2*0.15 = 0.83,
		// so about 747 remains.
		if (foodSearcher.isEnabled())
			if (foodSearcher.getMainNutrients()[0] > 720.0f) {
				float scale = 720.0f / foodSearcher.getMainNutrients()[0];
				foodSearcher.scaleAll(scale + (1 - scale) * 0.15f); // 量仍然很大的情况下还要尽量减少
			}
		uiHandler.sendEmptyMessage(3);
	}

	// 初始化化组件
	public void initViews(int viewId) {
		// 加载主界面
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this view, so the search field is found among its own children.
		inflater.inflate(R.layout.search_view, this);
		// 搜索框
		searchInput = (MyAutoCompleteTextView) findViewById(R.id.foodname);
		searchInput.setOnEditorActionListener(new SearchEditorListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	// 进行搜索
	public void searchKeyword(String keyword) {
		foodSearcher.setName(keyword);
		foodSearcher.setStartTime(new int[] { hourOfDay, 0 });
		if (foodSearcher.getName() != null
				&& foodSearcher.getName().length() > 0)
			addFood(false);
	}

	public void addFood(boolean fromHistory) {
		// 不能记录太多食物
		if (FoodRecorder.pending.size() > 6) {
			Toast.makeText(context, "您吃的食物过多，仅支持普通摄入情况",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 不能重复添加同一食物
		if (FoodRecorder.pending.size() > 0) {
			for (int i = 0; i < FoodRecorder.pending.size(); i++) {
				if (FoodRecorder.pending.get(i).getName()
						.equals(foodSearcher.getName())) {
					Toast.makeText(context, "请不要添加同一食物",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// When a food tip is shown for the name, no search runs.
		if (FoodUtils.showFoodTip(foodSearcher.getName(), context))
			return;
		this.fromHistory = fromHistory;
		if (foodSearcher.getName().equals(""))
			return;
		// The flag is set before the thread starts, so the thread can clear it, and
		// PendingRefreshTask checks it 300 ms later.
		pendingRefresh = true;
		startSearchThread();
		// 创建弹出框
		uiHandler.postDelayed(new PendingRefreshTask(this), 300);
	}

	@Override
	public void onSkip() {
		uiHandler.sendEmptyMessage(4);
	}

	public void setTimeSlot(int defaultIndex) {
		setNowTime(defaultIndex);
		foodSearcher.setListener(this);
	}

	// 经常吃的食物的点选
	public void searchByName(String name) {
		foodSearcher.setName(name);
		foodSearcher.setStartTime(new int[] { hourOfDay, 0 });
		fromHistory = true;
		// History picks turn AppConstants.enabled off before the search.
		AppConstants.enabled = false;
		addFood(true);
	}

	@Override
	public void onReject() {
		uiHandler.sendEmptyMessage(5);
	}

	// 弹出新增或搜索对话框
	public void showNoResultDialog(String fromWeb) {
		// No dialog is built for an activity that is finishing.
		if (((Activity) context).isFinishing())
			return;
		if (progressDialog != null)
			progressDialog.cancel();
		AlertDialog newfoodDialog = new AlertDialog.Builder(context).create();

		// The content view is set only after show().
		newfoodDialog.show();
		Window windowCtrl = newfoodDialog.getWindow();
		windowCtrl.setContentView(R.layout.noresultview);

		TextView view = (TextView) windowCtrl.findViewById(R.id.myweight);
		Button send = (Button) windowCtrl.findViewById(R.id.btsend);
		TextView name = (TextView) windowCtrl.findViewById(R.id.warnname);
		TextView title = (TextView) windowCtrl.findViewById(R.id.warntitle);
		view.setText(context.getString(R.string.findnull)
				+ foodSearcher.getName());
		// With no web name, both the name and its title are hidden, leaving just the add options.
		if (fromWeb == null || fromWeb.equals(""))
			name.setVisibility(View.GONE);
		else
			name.setText(fromWeb);
		// A long press on the message or a tap on the button opens the new-food screen, and a tap
		// on the web name searches it again.
		view.setOnLongClickListener(new NewFoodLongClickListener(this,
				newfoodDialog));
		send.setOnClickListener(new NewFoodClickListener(this, newfoodDialog));
		name.setOnClickListener(new NoResultClickListener(this, fromWeb,
				newfoodDialog));
		if (fromWeb == null || fromWeb.equals("")) {
			title.setVisibility(View.GONE);
		}
	}

	// 查找与本餐已记录食物相关的提示
	public void loadSuggestions() {
		String keyword = foodSearcher.getName();
		FoodPairing foodPairing = new FoodPairing();
		List<Map<String, String>> list = foodPairing.findPairings(keyword,
				context);
		RecordDbHelper dbHelper = RecordDbHelper.getInstance(context
				.getApplicationContext());
		String hour = "";
		// Meal bands are hour ≤10, 11–15 and >15; hours 9, 12 and 18 fall into one band each.
		if (hourOfDay <= 10)
			hour = " and hour<=10 ";
		else if (hourOfDay > 10 && hourOfDay <= 15)
			hour = " and hour<=15 and hour>10 ";
		else if (hourOfDay > 15)
			hour = " and hour>15 ";
		// Reads today's records within the current meal band.
		String sql = "select name,classfy1,classfy2,classfy3,classfy4,classfy5 from foodrecord where date = '"
				+ AppUtils.getTodayDate() + "' " + hour;
		Cursor cursor = dbHelper.query(sql);

		ArrayList<String> foodList = new ArrayList<String>();

		if (cursor != null && cursor.getCount() > 0) {
			for (int p = 0; p < cursor.getCount(); p++) {
				cursor.moveToPosition(p);
				foodList.add(cursor.getString(0));
			}
		}
		if (cursor != null)
			cursor.close();

		// 待记录的
		if (FoodRecorder.pending != null) {
			for (int i = 0; i < FoodRecorder.pending.size(); i++) {
				foodList.add(FoodRecorder.pending.get(i).getName());
			}
		}

		String[] foods = new String[foodList.size()];
		foodList.toArray(foods);

		// A pairing is added once for each food whose name contains its title, so it can appear
		// more than once.
		warnItems.clear();
		for (int i = 0; i < foods.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (foods[i].contains(list.get(j).get("title")))
					warnItems.add(list.get(j));
			}
		}
		if (warnItems != null && warnItems.size() > 0)
			showFoodList();
	}

	// 提交搜索线程
	public void startSearchThread() {
		if (executor == null)
			executor = Executors.newSingleThreadExecutor();
		// The single worker runs searches one after another in submit order.
		executor.execute(searchThread);
	}

	/**
	 * Detaches from the searcher, drops queued handler messages and tasks, and interrupts the
	 * search worker.
	 */
	public void release() {
		if (foodSearcher != null)
			foodSearcher.clearListener();
		if (uiHandler != null)
			uiHandler.removeCallbacksAndMessages(null);
		if (executor != null) { // 关闭所有本地搜索线程
			executor.shutdownNow();
		}
	}

	public void saveFoods() {
		if (FoodRecorder.pending.size() != 0)
			FoodRecorder.flushPending(context);
	}

	// 根据餐次设置对应的小时
	public void setNowTime(int start) {
		// Other indexes leave hourOfDay unchanged.
		if (start == 0)
			hourOfDay = 9;
		else if (start == 1)
			hourOfDay = 12;
		else if (start == 2)
			hourOfDay = 18;
	}
}

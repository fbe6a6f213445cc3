/*
 * Shows the stored records as one list grouped into three bands, together with a one-character
 * health rating computed from the same records. Each onStart rebuilds the band lists from
 * RecordCache and attaches a new TodayListAdapter. It then sums column 22 to set the rating, its
 * background, scoreLevel and the five range texts that showScoreDialog lists later. The other
 * methods build dialogs: an options menu for a record, a bottom delete confirmation and a bottom
 * list of the range texts.
 */
package tiantian.eater.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.CalorieCalculator;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordRows;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.tab.LaunchActivity;

public class TodayListActivity extends LaunchActivity {
	ListView listView;
	RelativeLayout secondLayout;
	RelativeLayout healthLayout;
	TextView warnText;
	ImageButton talkButton;
	ImageView moreView;
	ImageButton nutritionButton;
	LinearLayout adviceLayout;
	LinearLayout nutritionLayout;
	LinearLayout fitLayout;
	ImageButton doctorButton;
	TodayListAdapter todayAdapter;
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	String[] categoryNames = {"变胖食谱", "易胖食谱", "均衡食谱", "易瘦食谱", "暴瘦食谱"};
	/**
	 * Filled by updateHealthStatus; showScoreDialog copies all five, so it shows empty strings
	 * until that method has run.
	 */
	String[] categoryTexts = {"", "", "", "", ""};
	/**
	 * Band lists rebuilt by loadRecords; allRecords holds them in the order low, mid, high.
	 */
	ArrayList<String[]> lowRecords = new ArrayList<String[]>();
	ArrayList<String[]> midRecords = new ArrayList<String[]>();
	ArrayList<String[]> highRecords = new ArrayList<String[]>();
	ArrayList<String[]> allRecords = new ArrayList<String[]>();
	boolean isDirty = false;
	boolean reloadPending = false;
	int scoreLevel = 0;
	float totalScore = 0f;

	public void reloadList() {
		loadRecords();
		// The lists are rebuilt before the new adapter is attached.
		todayAdapter = new TodayListAdapter(this, this);
		listView.setAdapter(todayAdapter);
	}

	public void showRecordOptions(Cursor cursor) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when it is first shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.chose_alert);
		TextView deleteText = (TextView) window.findViewById(R.id.mydelete);
		TextView share2Text = (TextView) window.findViewById(R.id.myshare2);
		TextView shareText = (TextView) window.findViewById(R.id.myshare);
		deleteText.setOnClickListener(new DialogCancelClickListener(this, dialog));
		share2Text.setOnClickListener(new MulSearchClickListener(this, cursor));
		shareText.setOnClickListener(new ShareClickListener2(this, cursor));
	}

	public void loadRecords() {
		// The lists are fresh on each call, so each group begins with exactly one placeholder row
		// whose column 5 holds 9, 12 or 18, values that fall inside that group's band.
		lowRecords = new ArrayList<String[]>();
		midRecords = new ArrayList<String[]>();
		highRecords = new ArrayList<String[]>();
		allRecords = new ArrayList<String[]>();
		if (lowRecords.size() == 0) {
			String[] empty = {"", "", "", "", "", "9", "", "", ""};
			lowRecords.add(empty);
		}
		if (midRecords.size() == 0) {
			String[] empty = {"", "", "", "", "", "12", "", "", ""};
			midRecords.add(empty);
		}
		if (highRecords.size() == 0) {
			String[] empty = {"", "", "", "", "", "18", "", "", ""};
			highRecords.add(empty);
		}
		RecordRows cursor = RecordCache.loadRecords(this);
		if (cursor != null && cursor.size() > 0) {
			int count = cursor.size();
			for (int idx = 0; idx < count; idx++) {
				cursor.setPosition(idx);
				// Each FoodItem is bound to the cursor at the current position so that
				// HistoryNoteBuilder can describe that record for slot 8.
				FoodItem item = new FoodItem();
				item.setListener(cursor);
				String[] row = {"", "", "", "", "", "", "", "", ""};
				// Row layout: slots 0 and 1 come from the first two columns (slot 1 rounded to one
				// decimal), slot 2 from column 24, and slots 4 to 7 from columns 18, 21, 22 and
				// 19; slot 3 stays empty.
				row[0] = cursor.getString(0);
				row[1] = AppUtils.roundOneDecimal(cursor.getFloat(1)) + "";
				row[2] = cursor.getString(24);
				row[4] = cursor.getString(18);
				row[5] = cursor.getString(21);
				row[6] = cursor.getString(22);
				row[7] = cursor.getString(19);
				HistoryNoteBuilder builder = new HistoryNoteBuilder();
				row[8] = builder.describe(this, item);
				// rows are grouped by the value in column 21
				if (cursor.getInt(21) <= 10) {
					// Column 21 values up to 10 go to the low band, 11 to 15 to the mid band and
					// anything above to the high band, so 12 lands in mid.
					lowRecords.add(row);
				} else if (cursor.getInt(21) <= 15) {
					midRecords.add(row);
				} else {
					highRecords.add(row);
				}
			}
		}
		// Concatenating low, mid, then high keeps each placeholder directly before its band's
		// records.
		for (int idx = 0; idx < lowRecords.size(); idx++) {
			allRecords.add(lowRecords.get(idx));
		}
		for (int idx = 0; idx < midRecords.size(); idx++) {
			allRecords.add(midRecords.get(idx));
		}
		for (int idx = 0; idx < highRecords.size(); idx++) {
			allRecords.add(highRecords.get(idx));
		}
	}

	public void showDeleteConfirm() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialogedit7, null);
		TextView titleText = (TextView) view.findViewById(R.id.title);
		TextView failText = (TextView) view.findViewById(R.id.fail);
		TextView contentText = (TextView) view.findViewById(R.id.content);
		TextView okText = (TextView) view.findViewById(R.id.ok);
		failText.setText("取消");
		okText.setText("仍然删除");
		titleText.setText("删除提醒");
		contentText.setText("删除后评估将失效，记录需全部删除后，从新评估");
		failText.setOnClickListener(new DismissClickListener(this, dialog));
		okText.setOnClickListener(new ClearConfirmListener(this, dialog));
		Window window = dialog.getWindow();
		// The dialog becomes a full-width bottom sheet: the decor padding is cleared, and width -1
		// and height -2 are MATCH_PARENT and WRAP_CONTENT.
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = -1;
		params.height = -2;
		window.setAttributes(params);
		dialog.setContentView(view);
		dialog.show();
	}

	public void updateHealthStatus() {
		// A sum of 10 or more rates 优 and 0 to 9 rates 良, while negative sums rate 差 with the
		// second background; the text is sized to 66 scaled pixels.
		int score = sumScores();
		float density = getResources().getDisplayMetrics().scaledDensity;
		if (score >= 10) {
			String text = "优";
			SpannableStringBuilder spannable = AppUtils.createSizeSpan(text, 0, text.length(), (int) (density * 66f));
			
			warnText.setText(spannable);
			healthLayout.setBackgroundResource(R.drawable.layoutchange);
		} else if (score >= 0) {
			String text = "良";
			SpannableStringBuilder spannable = AppUtils.createSizeSpan(text, 0, text.length(), (int) (density * 66f));
			
			warnText.setText(spannable);
			healthLayout.setBackgroundResource(R.drawable.layoutchange);
		} else {
			String text = "差";
			SpannableStringBuilder spannable = AppUtils.createSizeSpan(text, 0, text.length(), (int) (density * 66f));
			
			warnText.setText(spannable);
			healthLayout.setBackgroundResource(R.drawable.layoutchange2);
		}
		// Each range text converts score bounds through CalorieCalculator, takes the absolute
		// value for the negative bounds, multiplies by 1.36 and rounds to one decimal. The five
		// ranges cover the bounds −15 to −5, −5 to 0, 0 to 5, 5 to 15 and 15 to 40.
		float thinKcal = CalorieCalculator.calculateCalories(-15f, this);
		float fatKcal = CalorieCalculator.calculateCalories(-5f, this);
		categoryTexts[0] = "月胖(" + AppUtils.roundOneDecimal(Math.abs(thinKcal) * 1.36f) + "--" + AppUtils.roundOneDecimal(Math.abs(fatKcal) * 1.36f) + ")斤";
		fatKcal = CalorieCalculator.calculateCalories(-5f, this);
		categoryTexts[1] = "月胖(" + AppUtils.roundOneDecimal(Math.abs(fatKcal) * 1.36f) + "--" + "0)斤";
		thinKcal = CalorieCalculator.calculateCalories(5f, this);
		categoryTexts[2] = "月瘦(0--" + AppUtils.roundOneDecimal(thinKcal * 1.36f) + ")斤";
		thinKcal = CalorieCalculator.calculateCalories(5f, this);
		fatKcal = CalorieCalculator.calculateCalories(15f, this);
		categoryTexts[3] = "月瘦(" + AppUtils.roundOneDecimal(thinKcal * 1.36f) + "--" + AppUtils.roundOneDecimal(fatKcal * 1.36f) + ")斤";
		thinKcal = CalorieCalculator.calculateCalories(15f, this);
		fatKcal = CalorieCalculator.calculateCalories(40f, this);
		categoryTexts[4] = "月瘦(" + AppUtils.roundOneDecimal(thinKcal * 1.36f) + "--" + AppUtils.roundOneDecimal(fatKcal * 1.36f) + ")斤";
		// scoreLevel uses different cut points from the rating: a sum of 7 rates 良 yet gives level
		// 3, and −3 gives level 1.
		if (score < -5) {
			scoreLevel = 0;
		} else if (score < 0) {
			scoreLevel = 1;
		} else if (score <= 5) {
			scoreLevel = 2;
		} else if (score <= 15) {
			scoreLevel = 3;
		} else {
			scoreLevel = 4;
		}
	}

	public int sumScores() {
		int sum = 0;
		// Loads the records again rather than reusing the band lists; null or empty data sums to
		// 0.
		RecordRows cursor = RecordCache.loadRecords(this);
		if (cursor != null && cursor.size() > 0) {
			int count = cursor.size();
			// Rewinds so the sum starts from the first record.
			cursor.rewind();
			for (int idx = 0; idx < count; idx++) {
				sum += cursor.getInt(22);
				cursor.moveNext();
			}
		}
		return sum;
	}

	public void showScoreDialog() {
		// totalScore is truncated to an int for the recorded tag.
		AppUtils.recordTime("scorall" + (int) totalScore);
		Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialoglist3, null);
		ListView listView = (ListView) view.findViewById(R.id.listshow);
		String[] names = new String[5];
		for (int idx = 0; idx < names.length; idx++) {
			names[idx] = categoryTexts[idx];
		}
		FoodNameAdapter2 adapter = new FoodNameAdapter2(this, this, names);
		listView.setAdapter(adapter);
		// ScrollRunnable runs on the activity's handler 250 ms later, after the dialog below has
		// been shown.
		handler.postDelayed(new ScrollRunnable(this, listView), 250L);
		Window window = dialog.getWindow();
		// Uses the same full-width bottom layout as showDeleteConfirm.
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = -1;
		params.height = -2;
		window.setAttributes(params);
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which Android enforces; the theme
		// is also applied before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.showforme);
		listView = (ListView) findViewById(R.id.listview);
		nutritionLayout = (LinearLayout) findViewById(R.id.layoutnutri);
		adviceLayout = (LinearLayout) findViewById(R.id.layoutadvice);
		fitLayout = (LinearLayout) findViewById(R.id.layoutfit);
		moreView = (ImageView) findViewById(R.id.more2);
		talkButton = (ImageButton) findViewById(R.id.talk);
		secondLayout = (RelativeLayout) findViewById(R.id.layoutsecond);
		warnText = (TextView) findViewById(R.id.bigwarn);
		healthLayout = (RelativeLayout) findViewById(R.id.healthlayout);
		doctorButton = (ImageButton) findViewById(R.id.doctor);
		nutritionButton = (ImageButton) findViewById(R.id.nutrition);
		talkButton.setOnClickListener(new CardClickListener(this));
		moreView.setOnClickListener(new MoreMeClickListener(this));
		doctorButton.setOnClickListener(new SportClickListener(this));
		nutritionLayout.setOnClickListener(new NutritionClickListener(this));
		adviceLayout.setOnClickListener(new FdsClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		fitLayout.setOnClickListener(new TodayListClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels any open progress dialog so it is not left on a paused window; nulling the field
		// lets other code tell that none is open.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every return to the screen, so the list and the rating reflect the current
		// records.
		reloadPending = false;
		reloadList();
		updateHealthStatus();
	}
}

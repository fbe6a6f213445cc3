/*
 * Activity showing dated weight scores from the cardlist table, with summary changes and per-row
 * edit and delete dialogs. onCreate binds the views, reads the scaled density and the user id, may
 * start a CardUpdateThread, then calls refreshSummary. refreshSummary derives the latest and
 * overall change and ends by calling loadRecords, which rebuilds the row labels and the list
 * adapter. rowLabels and whereClauses are parallel arrays, newest row first, that hold the same
 * index for each row.
 */
package tiantian.eater.base.server;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.database.Cursor;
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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;

public class CardActivity extends Activity {

    ImageView backButton, friendsButton, recordButton;
    TextView countText, secondCountText, nowText, daysText, resultText, allResultText, titleText;
    ListView recordList;
    Handler handler = new Handler();
    String userId = "";
    ExecutorService executor = Executors.newSingleThreadExecutor();
    int pendingCount = 0;
    float density = 1.0f;
    String lastDate = "";
    String lastNote = "";
    float[] weights = {(float) 0, (float) 0};
    /**
     * Set by refreshSummary from the query's result order: the second-to-last row (0 when only one
     * row exists), the last row and the first row.
     */
    float previousScore = (float) 0;
    float latestScore = (float) 0;
    float firstScore = (float) 0;
    int dayCount = 0;
    /**
     * Stays null while the table has been empty since launch, and loadRecords then sets no
     * adapter.
     */
    String[] rowLabels = null;
    /**
     * SQL condition matching each row by date and score, at the same index as its rowLabels entry.
     */
    String[] whereClauses;

    // Returns true if the saved date is already today; otherwise stores today's date.
    final boolean isCodeSaved() {

        UserProfile profile = new UserProfile(this);
        if (profile.getSavedDate().equals(AppUtils.getTodayDate())) {
            return true;
        } else {
            // Storing today's date means later calls on the same day return true, so false comes
            // back at most once per day.
            profile.setSavedDate(AppUtils.getTodayDate());
            return false;
        }
    }

    /**
     * Opens a full-width dialog at the bottom of the screen from dialogedit2, prefilled with
     * latestScore, and hands both inputs and the dialog to CardWeightConfirmListener.
     */
    public void showEditDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialogedit2, null);

        EditText inputEditText = (EditText) view.findViewById(R.id.edname);
        EditText etExplain = (EditText) view.findViewById(R.id.edvalue);
        TextView sendButton = (TextView) view.findViewById(R.id.send);

        // String concatenation gives Java float text, e.g. 65.5f becomes "65.5" and 70f becomes
        // "70.0".
        inputEditText.setText(latestScore + "");
        final Dialog dialog = new Dialog(this, R.style.dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width lets the dialog reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(view);
        dialog.show();

        sendButton.setOnClickListener(new CardWeightConfirmListener(this, inputEditText, etExplain, dialog));
    }

    /**
     * Confirms deletion of the row at position: Yes passes that position to CardDeleteListener, No
     * goes to CardCancelListener, and the dialog can also be cancelled with back.
     */
    public void showDeleteDialog(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除体重记录");
        builder.setMessage("您是否删除该条体重记录？");
        builder.setCancelable(true);
        builder.setPositiveButton("是", new CardDeleteListener(this, position));
        builder.setNeutralButton("否", new CardCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }


    public void refreshSummary() {
        RecordDbHelper reader = RecordDbHelper.getInstance(getApplicationContext());
        // There is no ORDER BY, so the first and last rows follow whatever order the database
        // returns.
        Cursor cursor = reader.query(" select dates , scores  from cardlist");
        if (cursor != null && cursor.getCount() != 0) {
            dayCount = cursor.getCount();
            cursor.moveToFirst();
            firstScore = cursor.getFloat(1);
            cursor.moveToLast();
            latestScore = cursor.getFloat(1);
            if (dayCount > 1) {
                cursor.moveToPosition(dayCount - 2);
                previousScore = cursor.getFloat(1);
            } else {
                previousScore = (float) 0;
            }
            float delta1 = latestScore - previousScore;
            float delta2 = latestScore - firstScore;

            // Example: first 70.0 and latest 68.5 give delta2 -1.5, and with 5 rows the text reads
            // 5天-1.5kg; a gain of 0.5 reads 5天+0.5kg.
            if (delta2 <= 0) {
                String total = "-" + AppUtils.roundOneDecimal(Math.abs(-delta2)) + "kg";
                allResultText.setText(dayCount + "天" + total);
            } else {

                String total = "+" + AppUtils.roundOneDecimal(delta2) + "kg";
                allResultText.setText(dayCount + "天" + total);
            }
            // A single row overrides the text above with a change of -0kg.
            if (cursor.getCount() == 1) {
                allResultText.setText(dayCount + "天-0kg");
            }
        } else {
            // With no rows, dayCount keeps its previous value, which is 0 on the first call.
            allResultText.setText(dayCount + "天0kg");
        }
        // Computed outside the branch, so with an empty table it reuses score fields left from an
        // earlier call.
        float delta = latestScore - previousScore;
        // A previousScore below 0.1 means there was no earlier row, since it was set to 0, so one
        // row of 70 shows a zero change rather than +70kg.
        if (previousScore < 0.1f) {
            delta = 0f;
        }
        String text;
        if (delta <= 0) {
            text = "-" + AppUtils.roundOneDecimal(-delta) + "kg";
        } else {

            text = "+" + AppUtils.roundOneDecimal(delta) + "kg";
        }
        // The last two characters, the kg unit, go to createSizeSpan with 15 times the scaled
        // density.
        countText.setText(AppUtils.createSizeSpan(text, text.length() - 2, text.length(), (int) (15 * density)));
        if (cursor != null) {
            cursor.close();
        }

        // Every summary refresh also rebuilds the list, so callers need only this one call after a
        // change.
        loadRecords();
    }

    /**
     * Builds one label and one delete condition per cardlist row and sets a fresh CardListAdapter
     * over this activity.
     */
    public void loadRecords() {

        RecordDbHelper reader = RecordDbHelper.getInstance(this);
        // Sorting on the stored dates value puts the greatest date at index 0.
        Cursor cursor = reader.query(" select * from cardlist order by dates desc");

        if (cursor != null && cursor.getCount() != 0) {

            rowLabels = new String[cursor.getCount()];
            whereClauses = new String[cursor.getCount()];

            cursor.moveToFirst();
            for (int j = 0; j < rowLabels.length; j++) {

                cursor.moveToPosition(j);
                // Rows are matched by exact date text and score, e.g. dates = '12' and scores =
                // 65.5, so rows sharing both values all match.
                whereClauses[j] = " dates = '" + cursor.getString(0)
                        + "' and scores = " + cursor.getFloat(1);

                // Non-positive scores are shown negated, so the label reads date号,weightkg,
                // followed by the third column's text.
                if (cursor.getFloat(1) <= 0) {

                    rowLabels[j] = cursor.getString(0) + "号" + "," + AppUtils.roundOneDecimal(-cursor.getFloat(1))
                            + "kg" + "," + cursor.getString(2);
                } else {

                    rowLabels[j] = cursor.getString(0) + "号" + ","
                            + AppUtils.roundOneDecimal(cursor.getFloat(1)) + "kg" + ","
                            + cursor.getString(2);
                }
            }
        } else if (rowLabels != null) {
            // Arrays are cleared only if a previous load built them, so the adapter then shows an
            // empty list.
            rowLabels = new String[0];
            whereClauses = new String[0];
        }
        if (cursor != null) {
            cursor.close();
        }
        if (rowLabels != null) {

            CardListAdapter listAdapter = new CardListAdapter(this, this);
            recordList.setAdapter(listAdapter);
        }
    }


    /**
     * Passes the Thread to the single-thread executor, which calls its run method, so repeated
     * calls queue in order on one worker.
     */
    public void runUpdateThread() {

        executor.execute(updateThread);
    }

    /**
     * Created once per activity and reused by every runUpdateThread call.
     */
    Thread updateThread = new CardLoadThread2(this);

    void ensureSetup() {

        UserProfile profile = new UserProfile(this);
        int[] cardData = profile.getCheckState();

        // A background sync starts only when the first check-state value is 0.
        if (cardData[0] == 0) {
            startSyncThread();
        }
    }

    void startSyncThread() {

        // A new thread on each call, started directly rather than through the executor, so it can
        // run at the same time as queued update work.
        Thread thread = new CardUpdateThread(this);
        thread.start();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to come before setContentView, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardactivity);

        backButton = (ImageView) findViewById(R.id.btn);
        friendsButton = (ImageView) findViewById(R.id.frends);
        recordButton = (ImageView) findViewById(R.id.gorecord);
        titleText = (TextView) findViewById(R.id.titles);
        Resources res = getResources();
        // scaledDensity scales the unit text size that refreshSummary uses.
        density = res.getDisplayMetrics().scaledDensity;
        countText = (TextView) findViewById(R.id.tvcount);
        secondCountText = (TextView) findViewById(R.id.tvcount2);
        nowText = (TextView) findViewById(R.id.tvNow);
        daysText = (TextView) findViewById(R.id.tvDays);
        resultText = (TextView) findViewById(R.id.tvResult);
        allResultText = (TextView) findViewById(R.id.allResult);

        backButton.setOnClickListener(new ScoreLineClickListener2(this));

        friendsButton.setOnClickListener(new CardOpenClickListener(this));

        recordButton.setOnClickListener(new CardClickListener(this));

        recordList = (ListView) findViewById(R.id.listshow);

        recordList.setOnItemClickListener(new CardItemClickListener3(this));

        userId = new UserProfile(this).getUserId();

        ensureSetup();
        // refreshSummary writes to the text views and the list bound above, so it runs last.
        refreshSummary();
    }
}

/*
 * Stores weigh-ins in the cardlist table of RecordDbHelper's database, one row per date with the
 * weight in scores and a caller-supplied string in year. The rows are read back as a count of
 * distinct dates, the latest change, and the first and last values for the current month string.
 * Every write also copies the weight into UserProfile's weights at index 1, so the profile holds
 * the value saved last. The reads take cursor order as given, since none of the queries has an
 * ORDER BY.
 */
package tiantian.eater.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;

public class CardStats {
    public static int countCardDays(Context c) {
        String key1 = "";
        RecordDbHelper helper = RecordDbHelper.getInstance(c
                .getApplicationContext());
        Cursor q = helper.query(" select * from cardlist ");
        if (q == null || q.getCount() == 0) {
            if (q != null)
                q.close();
            return 0;
        }
        int num = 0;
        // Counts changes of the dates column between neighbouring rows, so repeated dates count
        // only once when their rows are adjacent.
        for (int i = 0; i < q.getCount(); i++) {
            q.moveToPosition(i);
            if (!key1.equals(q.getString(0))) {
                num++;
                key1 = q.getString(0);
            }
        }
        if (q != null)
            q.close();
        return num;
    }
    
    public static String getYearMonth() {
        Time t = new Time();
        t.setToNow();
        // The month is Time's zero-based month plus one and is not padded, so March adds "3" and
        // November adds "11"; getYearWeightBounds matches rows by this exact string.
        return t.year + "" + (t.month + 1);

    }

    public static boolean addCardRecord(float score, String sSign,
            Context context) {
        String today = AppUtils.getTodayDate();
        SQLiteDatabase db = RecordDbHelper.getInstance(
                context.getApplicationContext()).getWritableDatabase();
        // The date and year string are bound parameters, while score is concatenated into the SQL
        // text. Setting needsReload makes RecordCache requery on its next use.
        db.execSQL("insert into cardlist (  dates , scores, year  )  values  ( ?,"
                + score + ",? ) ", new Object[] { today, sSign });
        RecordCache.needsReload = true;
        UserProfile profile = new UserProfile(context);
        float weight[] = profile.getWeights();
        weight[1] = score;
        profile.setWeights(weight);
        return true;
    }

    public static String describeWeightChange(Context mContext) {
        RecordDbHelper helper = RecordDbHelper.getInstance(mContext
                .getApplicationContext());
        float[] score = { 0, 0 };
        float rounded = 0;
        Cursor q = helper.query(" select * from cardlist ");
        if (q != null && q.getCount() != 0) {
            // The newest row's weight goes to rounded. score[1] takes the row before it, or the
            // same row when only one exists, which gives a difference of zero.
            q.moveToLast();
            rounded = q.getFloat(1);
            score[1] = q.getFloat(1);
            if (q.getCount() > 1) {
                q.moveToPosition(q.getCount() - 2);
                score[1] = q.getFloat(1);
            }
        }
        if (q != null)
            q.close();
        float differenceTwo = rounded - score[1];
        rounded = AppUtils.roundOneDecimal(differenceTwo);

        String scoreDes = "";
        // Zero falls to the else branch, so no change is reported with the 瘦 prefix. For example,
        // 60.5 after 61.2 is a difference of about -0.7, which is reported with 瘦 and the absolute
        // value.
        if (rounded > 0) {
            scoreDes = "胖" + rounded + "kg";
        } else {
            rounded = (float) Math.abs(rounded);
            scoreDes = "瘦" + rounded + "kg";
        }
        return scoreDes;
    }

    public static boolean saveTodayWeight(float weight, String s,
            Context context) {
        RecordDbHelper dbHelper = RecordDbHelper.getInstance(context
                .getApplicationContext());
        String dateFrom = "";
        String dateTo = "";

        // Today's row, if there is one, decides between insert and update; dateFrom stays empty
        // when no row matches.
        Cursor q =  dbHelper.query(" select dates,year from cardlist where dates ='" + AppUtils.getTodayDate() + "'");
        if (q != null && q.getCount() != 0) {
            q.moveToFirst();
            dateFrom = q.getString(0);
            dateTo = q.getString(1);
        }
        if (q != null)
            q.close();
        if (dateFrom.equals("")) {
            addCardRecord(weight, s, context);
        } else {
            // Unlike addCardRecord, this update path leaves RecordCache.needsReload unchanged.
            dbHelper.executeRaw(" UPDATE cardlist set  scores= " + weight
                    + "  where dates='" + dateFrom + "'");
            UserProfile profile = new UserProfile(context);
            float var[] = profile.getWeights();
            var[1] = weight;
            profile.setWeights(var);
        }
        return true;
    }
    
    public static float[] getYearWeightBounds(Context mContext) {
        RecordDbHelper dbHelper = RecordDbHelper.getInstance(mContext
                .getApplicationContext());
        float[] score = { 0, 0 };
        // Returns {first, last} scores among rows whose year equals getYearMonth(), or {0, 0} when
        // no row matches.
        Cursor q = dbHelper.query(" select * from cardlist where year = '" + getYearMonth() + "'");
        if(q != null && q.getCount() != 0) {
            q.moveToFirst();
            score[0] = q.getFloat(1);
            q.moveToLast();
            score[1] = q.getFloat(1);
        }
        if (q != null)
            q.close();
        return score;
    }
}

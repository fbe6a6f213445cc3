/*
 * Keeps name-keyed triples in the weightdm table: saveDmRecord inserts a name only once, and
 * findDmRecord returns its stored columns as strings.
 */
package tiantian.eater.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DmWeightStore {
    /**
     * data needs at least three elements: name, weightdm and dmweight. An existing name makes the
     * call a no-op rather than an update, and only an actual insert marks RecordCache stale.
     */
    public static void saveDmRecord(String data[], Context context) {
        RecordDbHelper dbHelper = RecordDbHelper.getInstance(context
                .getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor q = db.rawQuery(" select name from weightdm where name = ? ",
                new String[] { data[0] });
        if (q == null || q.getCount() == 0) {
            db.execSQL("insert into weightdm (  name ,weightdm, dmweight  )  values  ( ?, ?, ? ) ",
                    new Object[] { data[0], data[1], data[2] });
            RecordCache.needsReload = true;
        }
        if (q != null)
            q.close();
    }

    /**
     * Returns null for a null or empty key or when nothing matches. Otherwise it returns the first
     * matching row's name, weightdm and dmweight, in the table's column order.
     */
    public static String[] findDmRecord(Context context, String key) {
        String records[] = null;
        if (key != null && !key.equals("")) {
            RecordDbHelper dbHelper = RecordDbHelper.getInstance(context
                    .getApplicationContext());
            Cursor q = dbHelper.getWritableDatabase().rawQuery(
                    " select * from weightdm where name = ? ",
                    new String[] { key });
            if (q != null && q.getCount() != 0) {
                q.moveToFirst();
                records = new String[3];
                records[0] = q.getString(0);
                records[1] = q.getString(1);
                records[2] = q.getString(2);
                q.close();
            } else if (q != null)
                q.close();
        }
        return records;
    }
}

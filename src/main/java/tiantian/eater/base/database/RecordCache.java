/*
 * Caches today's foodrecord rows, ordered by hour, as a RecordRows, and derives three flags for
 * the hour ranges that have entries. Database writers elsewhere set needsReload, and the next read
 * through any method here then requeries RecordDbHelper; otherwise the cached rows and flags are
 * reused.
 */
package tiantian.eater.base.database;

import android.content.Context;
import android.database.Cursor;

/**
 * 存放每日的记录
 * 
 */
public class RecordCache {
    private static RecordRows cachedRecords = null;
    /**
     * Starts true so that the first read loads. It is public so that database writers can mark the
     * cache stale.
     */
    public static boolean needsReload = true;
    private static boolean categoryFlags[] = { false, false, false };

    /**
     * Returns false when any of today's rows is cached. Every row sets one of the three flags, so
     * true means there are no records today.
     */
    public static boolean isWithinLimit(Context context) {
        boolean withinLimit = true;
        if (!needsReload) {
            if (categoryFlags[0] || categoryFlags[1] || categoryFlags[2]) {
                withinLimit = false;
            }
        } else {
            categoryFlags[0] = false;
            categoryFlags[1] = false;
            categoryFlags[2] = false;
            loadRecords(context);
            if (categoryFlags[0] || categoryFlags[1] || categoryFlags[2]) {
                withinLimit = false;
            }
        }
        return withinLimit;
    }

    public static boolean[] getCategoryFlags(Context context) {
        // The returned array is the live static one, so changes made by callers alter the cached
        // flags.
        boolean[] result = categoryFlags;
        if (!needsReload) {
            result = categoryFlags;
        } else {
            categoryFlags[0] = false;
            categoryFlags[1] = false;
            categoryFlags[2] = false;
            loadRecords(context);
            result = categoryFlags;
        }
        return result;
    }

    public synchronized static RecordRows loadRecords(Context context) {
        if (needsReload || cachedRecords == null) {
            // Cleared before the query, so a write that sets the flag while the load is running
            // triggers another reload on the next call.
            needsReload = false;
            Cursor q = RecordDbHelper.getInstance(context
                    .getApplicationContext()).queryRecordsByHour(context);
            cachedRecords = new RecordRows(q);
            categoryFlags[0] = false;
            categoryFlags[1] = false;
            categoryFlags[2] = false;
            if (cachedRecords != null && cachedRecords.size() > 0) {
                int count = cachedRecords.size();
                cachedRecords.rewind();
                // column 21 is the hour; flag which hour ranges (<=10, <=15, later) have records
                for (int i = 0; i < count; i++) {
                    if (cachedRecords.getInt(21) <= 10)
                        categoryFlags[0] = true;
                    else if (cachedRecords.getInt(21) <= 15)
                        categoryFlags[1] = true;
                    else
                        categoryFlags[2] = true;
                    cachedRecords.moveNext();
                }
                // Rewound again so that callers start reading from the first row.
                cachedRecords.rewind();
            }
        }
        return cachedRecords;
    }
    
    public static int getRecordCount(Context context) {
        RecordRows cachedRows = loadRecords(context);
        return cachedRows == null? 0 : cachedRows.size();
    }

}

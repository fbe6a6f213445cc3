/*
 * Reads and writes the photolist table through the shared RecordDbHelper instance. Each row is
 * turned into a PhotoItem from columns 0, 1, 2 and 4, read as date, weight, uri and note. The uri
 * doubles as the key for delete and note updates. Every call uses the application context.
 */
package tiantian.eater.photo;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.nutrition.AppUtils;

public class PhotoDao {
    public static ArrayList<PhotoItem> loadPhotos(Context context) {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        // Newest rows first by _id, capped at 100, so older photos drop out of the list.
        Cursor cursor = RecordDbHelper.getInstance(context.getApplicationContext()).query(" select * from photolist order by _id desc limit 100");
        if (cursor != null && cursor.getCount() != 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Column 3 is skipped; indices 0, 1, 2 and 4 match the PhotoItem constructor's
                // date, weight, uri and note.
                photos.add(new PhotoItem(cursor.getString(0), cursor.getFloat(1), cursor.getString(2), cursor.getString(4)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return photos;
    }

    public static void savePhoto(float weight, String uri, Context context) {
        String todayDate = AppUtils.getTodayDateLabel();
        // The date is wrapped in double quotes, the uri is escaped with sqlEscapeString, and the
        // label starts as an empty string.
        RecordDbHelper.getInstance(context.getApplicationContext()).insertRow("photolist", " dates , weight, uri ,label", "\"" + todayDate + "\"," + weight + "," + DatabaseUtils.sqlEscapeString(uri) + ",''");
    }

    public static void deletePhoto(Context context, String uri) {
        // Every row with this uri is deleted, so duplicate inserts of one image go together.
        RecordDbHelper.getInstance(context.getApplicationContext()).executeRaw(" delete from photolist where uri = " + DatabaseUtils.sqlEscapeString(uri));
    }

    public static void updateNote(String note, String where, Context context) {
        // Both the uri key and the note text are escaped before being placed in the SQL.
        RecordDbHelper.getInstance(context.getApplicationContext()).updateByUri("photolist", DatabaseUtils.sqlEscapeString(where), " label=" + DatabaseUtils.sqlEscapeString(note));
    }

    // Returns the first and the last stored photo
    public static ArrayList<PhotoItem> loadLatestPair(Context context) {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        // With no order by, "first" and "last" follow the order the query returns. With one row,
        // both added items come from that same row.
        Cursor cursor = RecordDbHelper.getInstance(context.getApplicationContext()).query(" select * from photolist ");
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToPosition(0);
            photos.add(new PhotoItem(cursor.getString(0), cursor.getFloat(1), cursor.getString(2), cursor.getString(4)));
            cursor.moveToLast();
            photos.add(new PhotoItem(cursor.getString(0), cursor.getFloat(1), cursor.getString(2), cursor.getString(4)));
        }
        if (cursor != null) {
            cursor.close();
        }
        return photos;
    }
}

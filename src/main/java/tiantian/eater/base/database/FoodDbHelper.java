/*
 * Gives access to the bundled food database through a static connection shared by all instances.
 * Each construction compares the version stored in UserProfile with version. It copies R.raw.food
 * over the file when the bundle is newer or the file is missing, then opens that file directly by
 * path. The query and execute methods run raw SQL on the shared connection.
 */
package tiantian.eater.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;

public class FoodDbHelper extends SQLiteOpenHelper {
    private final static int bufferSize = 400000;
    /**
     * This is the copy target and the path opened in copyDatabaseIfNeeded and queryFoodList. It is
     * built from the system data directory, not from Context.getDatabasePath.
     */
    public static final String dbDirectory = "/data" + Environment
            .getDataDirectory().getAbsolutePath() + "/tiantian.eater";
    private static SQLiteDatabase db;
    /**
     * Raising this makes every device recopy the bundled file on its next construction.
     */
    private static int version = 20;

    public FoodDbHelper(Context context) {
        super(context, "food.db", null, version);
        copyDatabaseIfNeeded(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // copies the bundled food database from raw resources when it is missing or outdated
    private void copyDatabaseIfNeeded(Context context) {
        try {
            InputStream in = null;
            FileOutputStream out = null;
            byte buf[];
            int len;
            String dbFullPath = dbDirectory + "/" + "food.db";
            UserProfile profile = new UserProfile(context);
            int dbversion = 0;
            try {
                // If the read fails, dbversion stays at 0, which forces a copy.
                dbversion = profile.getFoodDbVersion();
            } catch (Exception e) {
            }
            // Example: with 19 stored and 20 bundled, the file is replaced and 20 is saved. The
            // version is saved only after a full copy, so a failed copy is retried next time.
            if (version > dbversion || !new File(dbFullPath).exists()) {
                try {
                    in = context.getResources().openRawResource(R.raw.food);
                    out = new FileOutputStream(dbFullPath);
                    buf = new byte[bufferSize];
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    // The nested finally still closes the input stream when closing the output
                    // throws.
                    try {
                        if (out != null) out.close();
                    } finally {
                        if (in != null) in.close();
                    }
                }
                profile.setFoodDbVersion(version);
            }
            if (db == null || !db.isOpen()) {
                // Opens the copied file by path rather than through SQLiteOpenHelper, so the
                // helper's onCreate and onUpgrade callbacks play no part here.
                db = SQLiteDatabase.openOrCreateDatabase(dbFullPath, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Cursor queryById(String table, String _id) {
        // _id is inserted unquoted, so it must be numeric text.
        String sql = "select * from " + table + " where _id = " + _id + " ";
        return db.rawQuery(sql, null);
    }

    public Cursor queryFoodList(String department, String prefix,
            String primaryKey) {
        String sql;
        // The table name is department joined to prefix. Rows are ranked by the named column
        // divided by folder, highest first, and capped at 40.
        sql = "select name," + primaryKey + ",_id ,folder from "
                + department + prefix + " order by " + primaryKey
                + "/ folder desc limit 40";
        if (db == null)
            db = SQLiteDatabase.openOrCreateDatabase(dbDirectory + "/"
                    + "food.db", null);
        return db.rawQuery(sql, null);

    }

    public void execute(String sql) {
        db.execSQL(sql);
    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    /**
     * Falls back to the helper-managed food.db only when no connection has been opened yet.
     */
    public void executeWritable(String sql) {
        // build writable db
        if (db == null)
            db = getWritableDatabase();
        db.execSQL(sql);
    }
}

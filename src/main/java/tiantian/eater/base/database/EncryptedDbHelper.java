/*
 * Opens the SQLCipher database jiadb.db through one shared static connection and runs raw SQL on
 * it. The constructor first installs the bundled file if it is missing, then closes any earlier
 * connection and opens a new writable one. getInstance rebuilds the helper whenever that
 * connection is null or closed. The write methods also flag RecordCache for reload.
 */
package tiantian.eater.base.database;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import tiantian.eater.R;

/**
 * SQLCipher singleton for jiadb.db at version 4. onCreate and onUpgrade do nothing: the file with
 * its tables ships as R.raw.jiadb and is copied in place before the first open.
 */
public class EncryptedDbHelper extends SQLiteOpenHelper {
    private static EncryptedDbHelper instance;
    /**
     * Shared by every instance. query and the execute methods use it directly, so getInstance must
     * have run first.
     */
    private static SQLiteDatabase db;


    private EncryptedDbHelper(Context context) {
        super(context, "jiadb" + ".db", null, 4);
        File file = context.getDatabasePath("jiadb.db");
        try {
            // An existing file is never overwritten, so a changed R.raw.jiadb takes effect only
            // where the file does not exist yet.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                InputStream in = context.getResources().openRawResource(R.raw.jiadb);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    for (int len; (len = in.read(buf)) > 0; ) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    in.close();
                }
            }
        } catch (IOException e) {
            // A partly written copy is deleted so that the next attempt starts over instead of
            // opening a truncated file.
            file.delete();
            throw new RuntimeException(e);
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
        // The key is built from a fixed prefix and the bmi string resource, so changing that
        // resource stops the existing file from opening.
        db = getWritableDatabase("DB_PASSWORD_PLACEHOLDER" + context.getString(R.string.bmi));
    }

    public static EncryptedDbHelper getInstance(Context context) {
        if (instance == null || db == null || !db.isOpen()) {
            instance = new EncryptedDbHelper(context);
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    public void executeBatch(String sqls[]) {
        db.beginTransaction();
        try {
            for(int i=0; i< sqls.length; i++) {
                db.execSQL(sqls[i]);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    
    public void executeWrite(String sql) {
        // Here the flag is set before the statement runs, so it is set even if execSQL throws;
        // executeSql sets it only after the statement succeeds.
        RecordCache.needsReload = true;
        db.execSQL(sql);
    }

    public void executeSql(String sql) {
        db.execSQL(sql);
        RecordCache.needsReload = true;
    }

}

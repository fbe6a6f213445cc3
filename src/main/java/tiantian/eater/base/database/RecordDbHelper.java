/*
 * Owns record2.db, which holds food records, card weights and other tables, through one static
 * connection shared by the query and write methods. getInstance reuses the helper until that
 * connection is closed, and the constructor closes any earlier connection before opening a new
 * one. All SQL is assembled from caller-supplied fragments, so callers must pass literals that are
 * already quoted. Most writes set RecordCache.needsReload; updateByUri, deleteFromTable and
 * executeRaw do not.
 */
package tiantian.eater.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import tiantian.eater.base.nutrition.AppUtils;

public class RecordDbHelper extends SQLiteOpenHelper {
    private static RecordDbHelper instance;
    private static SQLiteDatabase db;

    private RecordDbHelper(Context context) {
        // Version 18. Raising it runs onUpgrade with the device's old version number.
        super(context, "record2" + ".db", null, 18);
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = getWritableDatabase();
    }

    public static RecordDbHelper getInstance(Context context) {
        if (instance == null || db == null || !db.isOpen()) {
            instance = new RecordDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets every table at once. A table added later must appear both here and
        // as a branch in onUpgrade.
        db.execSQL("CREATE TABLE weightdb   ( data TEXT,weight FLOAT,bmi FLOAT,tobe1 FLOAT,tobe2 FLOAT,_id INTEGER PRIMARY KEY )");
        db.execSQL("CREATE TABLE loselist ( dates TEXT,scores float , _id INTEGER PRIMARY KEY )");
        db.execSQL("CREATE TABLE cookbook   (name TEXT,classfy INTEGER,classfys TEXT ,_id INTEGER PRIMARY KEY )"); // 菜谱
        db.execSQL("CREATE TABLE cardlist ( dates TEXT,scores FLOAT,year text )"); // 记录体重卡
        db.execSQL("CREATE TABLE sportrecord  (name TEXT, date TEXT,hour INTEGER,minite INTEGER,enegy FLOAT,dim TEXT,count INTEGER ,_id INTEGER PRIMARY KEY )"); // 运动记录
        db.execSQL(" CREATE TABLE mycare  ( name TEXT,user_id TEXT,uri TEXT,good INTEGER,_id INTEGER PRIMARY KEY )");
        db.execSQL("CREATE TABLE weightdm ( name TEXT,weightdm TEXT,dmweight float )");
        db.execSQL("CREATE TABLE losedaylist ( dates TEXT,scores FLOAT,year text )");
        // Column order matters: RecordCache reads the hour at index 21, and select * results keep
        // this order.
        db.execSQL(" CREATE TABLE foodrecord   (name text,enegy integer,protain float,fat float,co float, water integer,df float, vb1 float ,vb2 float,vpp float,vc float,ve float,na float,ca float,fe float,cholesterin float,va float,classfys float,folder float,uri text,date text,hour integer,minite integer, types int default 0,_id integer primary key,classfy1 int  default -1,classfy2 int  default -1 ,classfy3  default -1 ,classfy4  default -1  ,classfy5  default -1 ,weight1 float ,weight2 float,weight3 float ,weight4 float,weight5 float )");
        db.execSQL("CREATE TABLE photolist ( dates TEXT,weight FLOAT ,uri TEXT, _id integer primary key,label TEXT)");
        db.execSQL(" CREATE TABLE intelligent   (name text, weight float,hour int,minite int,count int,typecount int,type_pesent float,_id integer primary key ) ");
        db.execSQL("CREATE TABLE morningbook   ( name text,classfy int,_id INTEGER PRIMARY KEY )");
        db.execSQL("CREATE TABLE nutrilist ( dates TEXT,scores float , _id INTEGER PRIMARY KEY )");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The branches are cumulative. From version 9, all five run; from version 12, only
        // losedaylist and photolist are created; from version 16 or 17, nothing changes.
        if (oldVersion <= 9) {
            db.execSQL("CREATE TABLE loselist ( dates TEXT,scores float , _id INTEGER PRIMARY KEY )");
        }
        if (oldVersion <= 10) {
            db.execSQL("CREATE TABLE nutrilist ( dates TEXT,scores float , _id INTEGER PRIMARY KEY )");
        }
        if (oldVersion <= 11) {
            // Adds the year column that CardStats.getYearWeightBounds filters on.
            db.execSQL("alter table cardlist add column year text ");
        }
        if (oldVersion <= 13) {
            db.execSQL("CREATE TABLE losedaylist ( dates TEXT,scores FLOAT,year text )");
        }
        if(oldVersion <= 15) {
            db.execSQL("CREATE TABLE photolist ( dates TEXT,weight FLOAT ,uri TEXT, _id integer primary key,label TEXT)");
        }
    }

    public Cursor query(String sql) {
        if (db == null)
            db = getWritableDatabase();
        return db.rawQuery(sql, null);
    }

    public void deleteTodayRecords() {
        // Removes all of today's food rows. The date comes from AppUtils.getTodayDate and must
        // match the form in which the rows were stored.
        String sql = "delete from foodrecord where date='" + AppUtils.getTodayDate() + "'";
        if (db == null)
            db = getWritableDatabase();
        RecordCache.needsReload = true;
        db.execSQL(sql);
    }

    /**
     * values must be 32 comma-separated SQL literals in the listed column order. classfys, types
     * and _id are left out, so types takes its default of 0 and SQLite assigns _id.
     */
    public void insertFoodRecord(Context context, String values) {
        String sql = "insert into foodrecord (  name ,date,hour,minite,enegy ,protain ,fat ,co,water,df,vb1,vb2,vpp,vc,ve,"
                + "na,ca,fe,cholesterin,va,uri,classfy1,classfy2,classfy3,classfy4,classfy5,weight1,weight2,weight3,weight4,weight5  ,folder )  values  ( "
                + values + " ) ";
        if (db == null)
            db = getWritableDatabase();
        db.execSQL(sql);
        RecordCache.needsReload = true;
    }

    public void updateFoodRecord(String setValues, String id) {
        String sql = "update foodrecord set " + setValues + "  where _id = "
                + id;
        RecordCache.needsReload = true;
        if (db == null)
            db = getWritableDatabase();
        db.execSQL(sql);
    }

    public void updateByUri(String tableName, String uri, String setValues) {
        String sql = " UPDATE " + tableName + " SET " + setValues
                + " WHERE uri = " + uri;
        if (db == null)
            db = getWritableDatabase();
        db.execSQL(sql);
    }

    public Cursor queryTodayRecords(Context context) {
        String cSql = "select * from foodrecord where date = \""
                + AppUtils.getTodayDate() + "\"  order by _id desc";
        if (db == null)
            db = getWritableDatabase();
        return db.rawQuery(cSql, null);
    }

    public void execute(String sql) {
        if (db == null)
            db = getWritableDatabase();
        RecordCache.needsReload = true;
        db.execSQL(sql);
    }

    public void insertRow(String tableName, String columnNames, String values) {
        String sql = "insert into " + tableName + " ( " + columnNames
                + " )  values  ( " + values + " ) ";
        if (db == null)
            db = getWritableDatabase();
        db.execSQL(sql);
        RecordCache.needsReload = true;
    }

    /**
     * RecordCache, in the same package, builds its cache from this query. It sorts by hour only,
     * so entries within the same hour have no defined order.
     */
    protected Cursor queryRecordsByHour(Context context) {
        String cSql = "select * from foodrecord where date = \""
                + AppUtils.getTodayDate() + "\"  order by hour";
        if (db == null)
            db = getWritableDatabase();
        return db.rawQuery(cSql, null);
    }

    public void deleteFromTable(String tableName) {
        // Empties the named table without marking RecordCache stale.
        String deleteSql = "delete from " + tableName + " ";
        if (db == null)
            db = getWritableDatabase();
        db.execSQL(deleteSql);
    }

    public void executeRaw(String sql) {
        if (db == null)
            db = getWritableDatabase();
        db.execSQL(sql);
    }

}

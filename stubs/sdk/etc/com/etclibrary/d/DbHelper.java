package sdk.etc.com.etclibrary.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import sdk.etc.com.etclibrary.a.LockLogRecord;
import sdk.etc.com.etclibrary.a.PasswordChange;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.DbHelper (outside code): the
 * library's own database "etcsdk" with the tables its callers query (userinfo, changepassword, locklognew).
 */

/** The lock library's database and its queries. */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /** Creates the library's tables. */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL("create table userinfo (userId text, version integer)");
        db.execSQL("create table changepassword (userId text, lockId text, status text, pwdVersion integer,"
                + " newPwd text, oldPwd text)");
        db.execSQL("create table locklognew (installtime text, lockId text, lockgrantId text, Etid text,"
                + " devversion text, recordType text, imei text, mac text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The first column of the first row, 0 when there is none. */
    public static int queryInt(String sql, Context context) {
        List<ContentValues> rows = query(sql, context);
        if (rows.isEmpty() || rows.get(0).size() == 0) {
            return 0;
        }
        Integer value = rows.get(0).getAsInteger(rows.get(0).keySet().iterator().next());
        return value == null ? 0 : value;
    }

    public static ArrayList<PasswordChange> queryPasswordChanges(String sql, Context context) {
        ArrayList<PasswordChange> list = new ArrayList<>();
        for (ContentValues row : query(sql, context)) {
            list.add(new PasswordChange(row));
        }
        return list;
    }

    public static ArrayList<LockLogRecord> queryLockLogs(String sql, Context context) {
        ArrayList<LockLogRecord> list = new ArrayList<>();
        for (ContentValues row : query(sql, context)) {
            list.add(new LockLogRecord(row));
        }
        return list;
    }

    /** Keeps one row in a table of the library's database. */
    public static void insert(String table, ContentValues row, Context context) {
        SQLiteDatabase db = new DbHelper(context, "etcsdk", null, 1).getWritableDatabase();
        db.insert(table, null, row);
        db.close();
    }

    /** Empties a table of the library's database. */
    public static void clear(String table, Context context) {
        SQLiteDatabase db = new DbHelper(context, "etcsdk", null, 1).getWritableDatabase();
        db.delete(table, null, null);
        db.close();
    }

    /** A door opening as a row of locklognew. */
    public static ContentValues lockLog(int installtime, String lockId, String lockgrantId, String etid,
                                        String devversion, String recordType, String imei, String mac) {
        ContentValues row = new ContentValues();
        row.put("installtime", String.valueOf(installtime));
        row.put("lockId", lockId);
        row.put("lockgrantId", lockgrantId);
        row.put("Etid", etid);
        row.put("devversion", devversion);
        row.put("recordType", recordType);
        row.put("imei", imei);
        row.put("mac", mac);
        return row;
    }

    /** The rows of a query, each as column name to value. */
    public static List<ContentValues> query(String sql, Context context) {
        List<ContentValues> rows = new ArrayList<>();
        SQLiteDatabase db = new DbHelper(context, "etcsdk", null, 1).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            rows.add(row);
        }
        cursor.close();
        db.close();
        return rows;
    }
}

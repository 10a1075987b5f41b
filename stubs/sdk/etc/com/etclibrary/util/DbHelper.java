/*
 * Wraps the rows that d.DbHelper.query returns for an SQL string into PasswordChange or
 * LockLogRecord lists, in query order, and leaves table creation to d.DbHelper.createTables.
 */
package sdk.etc.com.etclibrary.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import sdk.etc.com.etclibrary.entity.LockLogRecord;
import sdk.etc.com.etclibrary.entity.PasswordChange;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.DbHelper (outside code): the same
 * database as d.DbHelper, giving the entity types ETOneOptionsService reads.
 */

/** The lock library's database, read as entity types. */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        sdk.etc.com.etclibrary.d.DbHelper.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ArrayList<PasswordChange> queryPasswordChanges(String sql, Context context) {
        ArrayList<PasswordChange> list = new ArrayList<>();
        for (ContentValues row : sdk.etc.com.etclibrary.d.DbHelper.query(sql, context)) {
            list.add(new PasswordChange(row));
        }
        return list;
    }

    public static ArrayList<LockLogRecord> queryLockLogs(String sql, Context context) {
        ArrayList<LockLogRecord> list = new ArrayList<>();
        for (ContentValues row : sdk.etc.com.etclibrary.d.DbHelper.query(sql, context)) {
            list.add(new LockLogRecord(row));
        }
        return list;
    }
}

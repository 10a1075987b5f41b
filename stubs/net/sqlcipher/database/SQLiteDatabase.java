package net.sqlcipher.database;

/*
 * STAND-IN for SQLCipher's net.sqlcipher.database.SQLiteDatabase (net.zetetic:android-database-sqlcipher needs native
 * libraries that do not run on the JVM under Robolectric). It hands every call on to Android's own SQLite database;
 * it does not encrypt. Only the members the app calls.
 */

import android.content.ContentValues;
import android.database.Cursor;

/** An open database, handed on to Android's SQLiteDatabase. */
public class SQLiteDatabase {

    /** Makes the cursors of a query (kept for the signatures that name it). */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    /**
     * SQLCipher opens its databases with a passphrase and encrypts them. This stub only wraps an
     * Android database that is already open, so nothing written through it is encrypted.
     */
    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The Android database this one hands its calls to. */
    public android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}

package org.sqlite.database.sqlite;

/*
 * STAND-IN for the SQLite Android bindings' org.sqlite.database.sqlite.SQLiteDatabase (a native build of SQLite that
 * does not run on the JVM): hands the calls on to Android's own SQLiteDatabase. Only the members the app calls.
 */

import android.database.Cursor;

/** An open database, handed on to Android's SQLiteDatabase. */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    /**
     * SQL runs on the platform's SQLite, not the library's bundled build.
     */
    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }
}

/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves. The agent instrumented the app
 * at build time and left these calls in the code; here each one just hands the call on to the wrapped Android or
 * library call and records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQLiteDatabase calls, handed on to the database.
 */
public class NBSSQLiteInstrumentation {

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public static long insert(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String whereClause,
                             String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}

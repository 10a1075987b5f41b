/*
 * Exposes one SQLite table of cached packets through a content provider, addressed either as the
 * whole table (packet_cache) or as one row by id (packet_cache/7). onCreate only builds the
 * database helper, and query, insert, delete and update each call openDB first to take a writable
 * database from it. Single-row uris are narrowed to their row by rowSelection, and writes notify
 * observers through the application's content resolver.
 */
package com.syvero.toon.message.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.core.utils.AppContextUtils;
import com.solvotec.im.utils.PacketDBCache;

public class PacketCacheContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.syvero.menchengtoon.pack.cache.provider";
    public static final String PATH_MULTIPLE = "packet_cache";
    public static final String PATH_SINGLE = "packet_cache/#";
    public static final int MULTIPLE_PACKET_CODE = 1;
    public static final int SINGLE_PACKET_CODE = 2;
    public static final String CONTENT_URI_STRING =
            "content://" + AUTHORITY + "/" + PATH_MULTIPLE;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
    public static final String MIME_TYPE_SINGLE =
            "vnd.android.cursor.item/vnd.cache.packet";
    public static final String MIME_TYPE_MULTIPLE =
            "vnd.android.cursor.dir/vnd.cache.packet";
    private static final String MIME_DIR_PREFIX = "vnd.android.cursor.dir";
    private static final String MIME_ITEM_PREFIX = "vnd.android.cursor.item";
    private static final String MIME_ITEM = "vnd.cache.packet";
    private static final String TB_MSG_BUFFER = "packet_cache";

    /**
     * Maps uris to MULTIPLE_PACKET_CODE or SINGLE_PACKET_CODE; anything else matches NO_MATCH
     * (-1), which getType, delete and update reject with IllegalArgumentException.
     */
    private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        mUriMatcher.addURI(AUTHORITY, PATH_MULTIPLE, MULTIPLE_PACKET_CODE);
        // The # wildcard matches only a numeric segment, so packet_cache/abc is not taken as a
        // single row.
        mUriMatcher.addURI(AUTHORITY, PATH_SINGLE,SINGLE_PACKET_CODE);
    }
    private SQLiteDatabase database;
    private PacketDBCache.DatabaseHelper mDBHelper;

    /**
     * 打开数据库
     */
    private void openDB() {
        if (mDBHelper != null) {
            database = mDBHelper.getWritableDatabase();
        }
    }

    /**
     * 关闭数据库
     */
    private void closeDB() {
        // Closes the database before its helper and nulls both; afterwards openDB has no helper to
        // open from, and onCreate is the only place shown that builds one.
        if (database != null) {
            database.close();
            database = null;
        }

        if (mDBHelper != null) {
            mDBHelper.close();
            mDBHelper = null;
        }
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database itself is opened by each operation through
        // openDB.
        mDBHelper = new PacketDBCache.DatabaseHelper(getContext());
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TB_MSG_BUFFER);
        openDB();
        // Unlike delete and update, query does not check the uri code, so an unmatched uri is
        // queried as the whole table with the caller's selection.
        return qb.query(database, projection, rowSelection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /**
     * The caller's selection, with a single-row uri's row id added to it: packet_cache/7 keeps to row 7.
     */
    private String rowSelection(Uri uri, String selection) {
        if (mUriMatcher.match(uri) == SINGLE_PACKET_CODE) {
            // concatenateWhere wraps both parts in parentheses joined by AND, or returns just the
            // id clause when selection is empty: packet_cache/7 with name='x' gives (_ID=7) AND
            // (name='x').
            return DatabaseUtils.concatenateWhere("_ID=" + ContentUris.parseId(uri), selection);
        }
        return selection;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        String contentType = null;
        switch (mUriMatcher.match(uri)) {
            case MULTIPLE_PACKET_CODE:
                contentType = MIME_TYPE_MULTIPLE;
                break;

            case SINGLE_PACKET_CODE:
                contentType = MIME_TYPE_SINGLE;
                break;

            default:
                throw new IllegalArgumentException("getType unknown uri:" + uri);
        }
        return contentType;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        long rowId = 0;
        openDB();
        if (database instanceof SQLiteDatabase) {
            // The instrumentation call receives the same table, null column hack and values that
            // SQLiteDatabase.insert takes.
            rowId = NBSSQLiteInstrumentation.insert(database, TB_MSG_BUFFER, null, values);
        } else {
            rowId = database.insert(TB_MSG_BUFFER, null, values);
        }
        // SQLiteDatabase.insert returns -1 on failure, so a non-positive id becomes an
        // SQLException; on success the result is CONTENT_URI plus the id, e.g.
        // .../packet_cache/12.
        if (rowId > 0) {
            Uri rowUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
            // Observers are notified on the new row's uri, not on the uri passed in.
            AppContextUtils.getAppContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        }

        throw new SQLException("failed to insert: " + uri);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = 0;
        openDB();
        // The id clause is added before the switch, so a single-row uri deletes at most that row
        // even when the caller's selection matches more.
        selection = rowSelection(uri, selection);
        switch (mUriMatcher.match(uri)) {
            case MULTIPLE_PACKET_CODE:
            case SINGLE_PACKET_CODE:
                if (database instanceof SQLiteDatabase) {
                    count =  NBSSQLiteInstrumentation.delete(database, TB_MSG_BUFFER, selection, selectionArgs);
                } else {
                    count = database.delete(TB_MSG_BUFFER, selection, selectionArgs);
                }
                AppContextUtils.getAppContext().getContentResolver().notifyChange(uri, null);
                break;

            default:
                throw new IllegalArgumentException("unknown uri:" + uri);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = 0;
        openDB();
        // As in delete, a single-row uri limits the update to its id before any row is changed.
        selection = rowSelection(uri, selection);
        switch (mUriMatcher.match(uri)) {
            case MULTIPLE_PACKET_CODE:
            case SINGLE_PACKET_CODE:
                if (database instanceof SQLiteDatabase) {
                    count =  NBSSQLiteInstrumentation.update(database, TB_MSG_BUFFER, values, selection, selectionArgs);
                } else {
                    count = database.update(TB_MSG_BUFFER, values, selection, selectionArgs);
                }
                AppContextUtils.getAppContext().getContentResolver().notifyChange(uri, null);
                break;

            default:
                throw new IllegalArgumentException("unknown uri: " + uri);
        }
        return count;
    }
}

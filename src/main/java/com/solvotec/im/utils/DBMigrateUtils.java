/*
 * Provides the migration hooks called once the message database is open. Both methods only write
 * an info line to the log and change no data.
 */
package com.solvotec.im.utils;

import com.solvotec.im.utils.log.IMLog;

/**
 * Moves messages of older database formats into the current message database once the database is open. This
 * build has only the current format (com.solvotec.tnim.chat.ChatDBManager), so there is nothing to move; the
 * calls stay as the points where a later format change migrates.
 */
public final class DBMigrateUtils {

    private static final String TAG = DBMigrateUtils.class.getSimpleName();

    private DBMigrateUtils() {
    }

    /**
     * Calling this repeatedly only repeats the log line.
     */
    public static void migrateMessage() {
        IMLog.log_i(TAG, "message database is current, nothing to migrate");
    }

    public static void migrateBackGroundMessage() {
        IMLog.log_i(TAG, "background messages are replayed by the message center, nothing to migrate");
    }
}

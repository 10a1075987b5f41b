package sdk.etc.com.etclibrary.entity;

import android.content.ContentValues;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.entity.LockLogRecord (outside code):
 * the same row as a.LockLogRecord.
 */

/** A door opening kept until it reaches the lock cloud (row of locklognew). */
public class LockLogRecord extends sdk.etc.com.etclibrary.a.LockLogRecord {

    public LockLogRecord(ContentValues row) {
        super(row);
    }
}

package sdk.etc.com.etclibrary.a;

import android.content.ContentValues;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.a.LockLogRecord (outside code):
 * one door opening not yet sent to the lock cloud, a row of the library's table locklognew.
 */

/** A door opening kept until it reaches the lock cloud (row of locklognew). */
public class LockLogRecord {

    private final ContentValues row;

    public LockLogRecord(ContentValues row) {
        this.row = row;
    }

    public String getInstallTime() {
        return row.getAsString("installtime");
    }

    public String getLockId() {
        return row.getAsString("lockId");
    }

    public String getLockgrantId() {
        return row.getAsString("lockgrantId");
    }

    public String getEtid() {
        return row.getAsString("Etid");
    }

    public String getDevVersion() {
        return row.getAsString("devversion");
    }

    public String getRecordType() {
        return row.getAsString("recordType");
    }

    public String getImei() {
        return row.getAsString("imei");
    }

    public String getMac() {
        return row.getAsString("mac");
    }
}

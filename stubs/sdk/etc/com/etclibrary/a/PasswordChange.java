package sdk.etc.com.etclibrary.a;

import android.content.ContentValues;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.a.PasswordChange (outside code):
 * one pending password change of a lock, a row of the library's table changepassword.
 */

/** A pending change of a lock's password (row of changepassword). */
public class PasswordChange {

    private final ContentValues row;

    public PasswordChange(ContentValues row) {
        this.row = row;
    }

    public String getLockId() {
        return row.getAsString("lockId");
    }

    public int getPwdVersion() {
        Integer version = row.getAsInteger("pwdVersion");
        return version == null ? 0 : version;
    }

    public String getNewPwd() {
        return row.getAsString("newPwd");
    }

    public String getOldPwd() {
        return row.getAsString("oldPwd");
    }
}

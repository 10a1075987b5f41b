package sdk.etc.com.etclibrary.entity;

import android.content.ContentValues;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.entity.PasswordChange (outside code):
 * the same row as a.PasswordChange under the names ETOneOptionsService calls.
 */

/** A pending change of a lock's password (row of changepassword). */
public class PasswordChange extends sdk.etc.com.etclibrary.a.PasswordChange {

    public PasswordChange(ContentValues row) {
        super(row);
    }

    public int getPasswordVersion() {
        return getPwdVersion();
    }

    public String getNewPassword() {
        return getNewPwd();
    }

    public String getOldPassword() {
        return getOldPwd();
    }
}

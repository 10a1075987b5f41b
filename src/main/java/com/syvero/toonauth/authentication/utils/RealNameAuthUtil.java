/*
 * Keeps two cached objects under fixed keys of the shared preferences store through a stateless
 * singleton. save writes a non-null value as an object and removes the key for null, so a later
 * read returns whatever getObject yields for an absent key. The key constants are public, so other
 * code can address the same entries.
 */
package com.syvero.toonauth.authentication.utils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;

/**
 * Caches the user's real-name info and audit state of the Beijing real-name module in the shared
 * preferences, so screens can show them before the next query answers. Null clears the value.
 */
public class RealNameAuthUtil {

    public static final String USER_REAL_NAME_AUTH_INFO = "bjRealNameAuthInfo";
    public static final String USER_REAL_NAME_AUTH_STATUS = "bjRealNameAuthStatus";

    private static final RealNameAuthUtil INSTANCE = new RealNameAuthUtil();

    public static RealNameAuthUtil getInstance() {
        return INSTANCE;
    }

    public void saveRealNameStatus(TNPUserNewAuditStatus auditStatus) {
        save(USER_REAL_NAME_AUTH_STATUS, auditStatus);
    }

    public TNPUserNewAuditStatus readRealNameStatus() {
        return SharedPreferencesUtil.getInstance().getObject(USER_REAL_NAME_AUTH_STATUS, TNPUserNewAuditStatus.class);
    }

    public void saveRealNameInfo(TNPUserNewAuditInfo info) {
        save(USER_REAL_NAME_AUTH_INFO, info);
    }

    public TNPUserNewAuditInfo readRealNameInfo() {
        return SharedPreferencesUtil.getInstance().getObject(USER_REAL_NAME_AUTH_INFO, TNPUserNewAuditInfo.class);
    }

    /**
     * Removing the key rather than storing null makes a cleared value look exactly like one that
     * was never saved.
     */
    private void save(String key, Object value) {
        if (value == null) {
            SharedPreferencesUtil.getInstance().remove(key);
        } else {
            SharedPreferencesUtil.getInstance().setObject(key, value);
        }
    }
}

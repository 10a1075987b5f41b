/*
 * Caches the user's latest real-name audit status and audit info in SharedPreferencesUtil through
 * one eagerly created shared instance. Each value is stored under its own key as a list holding at
 * most one element. Saving null stores an empty list. Reading an empty or missing list returns
 * null, which is how a cleared cache is recognised.
 */
package com.syvero.toon.business.authentication.utils;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class RealNameAuthUtil {

    public static final String USER_REAL_NAME_AUTH_INFO = "realNameAuthInfo";
    public static final String USER_REAL_NAME_AUTH_STATUS = "realNameAuthStatus";
    private static RealNameAuthUtil historyUtil = new RealNameAuthUtil();
    /**
     * Buffers reused for the two stored lists. They live on the shared instance, so each save
     * clears its buffer first to keep it at no more than one element.
     */
    private List<TNPUserNewAuditInfo> list = new ArrayList<>();
    private List<TNPUserNewAuditStatus> lists = new ArrayList<>();

    public static RealNameAuthUtil getInstance() {
        return historyUtil;
    }

    public void saveRealNameStatus(TNPUserNewAuditStatus auditStatus){
        lists.clear();
        if (auditStatus != null){
            lists.add(auditStatus);
            setObject(USER_REAL_NAME_AUTH_STATUS,lists);
        }else {
            lists.clear();
            setObject(USER_REAL_NAME_AUTH_STATUS,lists);
        }
    }

    public TNPUserNewAuditStatus readRealNameStatus(){
        // getObject is given only ArrayList.class, so the element type is not checked here; the
        // first element is returned as the status.
        List<TNPUserNewAuditStatus> listfi = getObjectStatus();
        if (listfi != null && listfi.size() > 0) {
            return listfi.get(0);
        }
        return null;
    }

    public void saveRealNameInfo(TNPUserNewAuditInfo info){
        list.clear();
        if (info != null){
            list.add(info);
            setObject(USER_REAL_NAME_AUTH_INFO,list);
        }else {
            list.clear();
            setObject(USER_REAL_NAME_AUTH_INFO,list);
        }
    }

    public TNPUserNewAuditInfo readRealNameInfo(){
        // Mirrors readRealNameStatus, but reads the info key.
        List<TNPUserNewAuditInfo> listfi = getObjectInfo();
        if (listfi != null && listfi.size() > 0) {
            return listfi.get(0);
        }
        return null;
    }

    private boolean setObject(String key, Object object) {
        return SharedPreferencesUtil.getInstance().setObject(key, object);
    }

    private List<TNPUserNewAuditInfo> getObjectInfo() {
        List<TNPUserNewAuditInfo> objects = SharedPreferencesUtil.getInstance().getObject(USER_REAL_NAME_AUTH_INFO, ArrayList.class);
        return objects;
    }

    private List<TNPUserNewAuditStatus> getObjectStatus() {
        List<TNPUserNewAuditStatus> objects = SharedPreferencesUtil.getInstance().getObject(USER_REAL_NAME_AUTH_STATUS, ArrayList.class);
        return objects;
    }
}

/*
 * Keeps the user's authentication status and authentication info in shared preferences through one
 * eagerly built instance. Each save replaces the stored value with a one-element list, or with an
 * empty list when given null. Each read returns the first element of the stored list, or null when
 * nothing is there.
 */
package com.syvero.toon.business.homepageround.util;

import com.syvero.toon.business.authentication.bean.TNPUserAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserAuditStatus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证信息
 */
public class ApproveInfoUtil {
     /**
      * Built when the class loads, so getInstance never returns null and every caller shares the
      * two lists below.
      */
     private static ApproveInfoUtil historyUtil = new ApproveInfoUtil();
    private List<TNPUserAuditInfo> list = new ArrayList<>();
    private List<TNPUserAuditStatus> lists = new ArrayList<>();

    public static ApproveInfoUtil getInstance(){
        return historyUtil;
    }
    // 保存用户认证状态
    public void saveApproveStatus(TNPUserAuditStatus info){
        // Clearing first keeps at most one entry, so a later save overwrites the stored value
        // instead of appending to it.
        lists.clear();
        if (info != null) {
            lists.add(info);
            setObject("beijingApporveStatus", lists);
        }else{
            lists.clear();
            setObject("beijingApporveStatus", lists);
        }
    }

    // 返回用户认证状态
    public TNPUserAuditStatus readaApproveStatus(){
        // A missing key or an empty saved list both lead to a null return.
        List<TNPUserAuditStatus> listfi = getObjectStatus();
        if (listfi != null &&  listfi.size() > 0) {
            return listfi.get(0);
        }
        return null;
    }
    // 保存用户认证信息
    public void saveApproveInfo(TNPUserAuditInfo info){
        list.clear();
        if (info != null) {
            list.add(info);
            setObject("beijingApporveInfo", list);
        }else{
            list.clear();
            setObject("beijingApporveInfo", list);
        }
    }

    //返回用户认证信息
    public TNPUserAuditInfo readaApproveInfo(){
        List<TNPUserAuditInfo> listfi = getObject();
        if (listfi != null &&  listfi.size() > 0) {
            return listfi.get(0);
        }
        return null;
    }

    /**
     * 按 key 保存对象
     */
    private boolean setObject(String key, Object object) {
        return SharedPreferencesUtil.getInstance().setObject(key, object);

    }

    /**
     * Reads back the list that saveApproveInfo writes under "beijingApporveInfo".
     */
    private List<TNPUserAuditInfo> getObject() {
        List<TNPUserAuditInfo> t = SharedPreferencesUtil.getInstance().getObject("beijingApporveInfo", ArrayList.class);
        return t;
    }

    private List<TNPUserAuditStatus> getObjectStatus() {
        List<TNPUserAuditStatus> t = SharedPreferencesUtil.getInstance().getObject("beijingApporveStatus", ArrayList.class);
        return t;
    }
}

/*
 * Mutable payload for a refresh event. refreshType carries one of the six integer codes declared
 * here to say what to refresh. The other fields carry an optional sync-center type, a refresh flag
 * and the two feed ids beVisitFeedId and visitFeedId. Nothing here checks that refreshType holds
 * one of the declared codes.
 */
package com.syvero.toon.common.rxevent;

/**
 * 更新发现页 的事件
 */

public class RefreshSFPageEvent {
    /** 只刷新数据*/
    public static final int ONLY_UPDATE_DATA = 0;
    /** 刷新页面 */
    public static final int ONLY_UPDATE_PAGE = 1;
    /** 新增名片刷新数据*/
    public static final int CREATE_CARD_UPDATE_DATA = 2;
    /** 首次加载刷新数据*/
    public static final int FIRST_UPDATE_DATA = 3;
    /** 获取到集团刷新数据 */
    public static final int CREATE_COMPANY_UPDATE_DATA = 4;
    /** 刷新页面可见性 */
    public static final int ONLY_UPDATE_PAGE_AUTH = 5;

    /**
     * The static accessors return the constants unchanged, so either they or the public fields can
     * be compared against getRefreshType.
     */
    public static int getOnlyUpdateData() {
        return ONLY_UPDATE_DATA;
    }

    public static int getOnlyUpdatePage() {
        return ONLY_UPDATE_PAGE;
    }

    public static int getCreateCardUpdateData() {
        return CREATE_CARD_UPDATE_DATA;
    }

    public static int getFirstUpdateData() {
        return FIRST_UPDATE_DATA;
    }

    public static int getCreateCompanyUpdateData() {
        return CREATE_COMPANY_UPDATE_DATA;
    }

    public static int getOnlyUpdatePageAuth() {
        return ONLY_UPDATE_PAGE_AUTH;
    }


    /**
     * Defaults to 0, which equals ONLY_UPDATE_DATA when the setter is never called; setRefreshType
     * accepts any int, not only the codes above.
     */
    private int refreshType;
    private String synCenterType;
    private boolean isRefresh;
    private String beVisitFeedId;
    private String visitFeedId;//访客

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getSynCenterType() {
        return synCenterType;
    }

    public void setSynCenterType(String synCenterType) {
        this.synCenterType = synCenterType;
    }
}

/*
 * Maps each search category to a text code and a numeric view type, and finds a category by either
 * value with a linear scan over values(), logging and returning null when nothing matches.
 */
package com.syvero.toon.business.search.util;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 搜索类型
 */
public enum SearchTypeEnum {
    TYPE("type", 100000),
    SERVICE("service", 1),
    ACTIVITY("activity", 2),
    CARD("card", 3),
    GROUP("group", 4),
    APP("app", 5),
    PEIBAN("peiban", 6),
    SCENIC("scenic", 7),
    SCHOOL("school", 8),
    COMMUNITY("neighbourhood", 9),
    OFFICEBUILDING("office", 10),
    NEWHOUSE("newBuilding", 11),
    TRENDS("trends", 12),
    PLACE("place", 13),
    NOTICE("notice", 14),
    NOTICE_CONTACT("contact", 200),
    NOTICE_CHATGROUP("chatgroup", 201),
    NOTICE_RNOTICE("rnotice", 202),
    NOTICE_RCONVERSATION("rconversation", 203),;

    public int viewType;
    public String searchType;

    SearchTypeEnum(String searchType, int viewType) {
        this.searchType = searchType;
        this.viewType = viewType;
    }

    public String getSearchType() {
        return searchType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Returns the first constant whose viewType equals the argument, so 201 gives
     * NOTICE_CHATGROUP; callers must handle null for any unknown number.
     */
    public static SearchTypeEnum getTypeEnum(int viewType) {
        for (SearchTypeEnum ste : SearchTypeEnum.values()) {
            if (ste.viewType == viewType) {
                return ste;
            }
        }
        ToonLog.log_d("", "没有该类型的 viewType");
        return null;
    }

    /**
     * The constant's code is on the left of equals, so a null argument matches nothing and yields
     * null rather than throwing.
     */
    public static SearchTypeEnum getTypeEnum(String searchType) {
        for (SearchTypeEnum ste : SearchTypeEnum.values()) {
            if (ste.searchType.equals(searchType)) {
                return ste;
            }
        }
        ToonLog.log_d("", "没有该类型的 searchType");
        return null;
    }
}

package com.syvero.toon.business.search.out;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;

/**
 * Data source for notice search. The four constants are the type names that SearchResultPresenter
 * treats as searchable locally, and they are the map keys returned by getMultipleType.
 */
public interface IGetNoticeData {
    String CONTACT = "contact";
    String CHATGROUP = "chatgroup";
    String RNOTICE = "rnotice";
    String RCONVERSATION = "rconversation";

    /**
     * 多类型获取消息
     * return 按类型分组的 List<? extends INoticeBeanToSearchBean> LinkedHashMap
     */
    Observable<LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>>> getMultipleType(int start, String key, String searchTypeNames);

    /**
     * 单类型获取消息
     * param searchTypeNames searchTypeNames
     * return List<? extends INoticeBeanToSearchBean>
     */
    Observable<List<? extends INoticeBeanToSearchBean>> getOneTypeData(String searchTypeNames, String myFeedId, String key);

}

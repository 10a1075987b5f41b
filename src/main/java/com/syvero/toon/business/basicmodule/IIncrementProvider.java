/*
 * Declares a contract for incremental feed synchronization. It has one void method per kind of
 * feed: cards, groups, organization cards, contacts, staff, colleague relations and the feed
 * relation list. Registered listeners receive the results, either as a failure error code or as a
 * feed id with an int type.
 */
package com.syvero.toon.business.basicmodule;

/**增量数据同步类
 */
public interface IIncrementProvider {

    /**
     * Six distinct int codes, numbered 1 to 6, one for each kind of synced record.
     */
    int CONTACT_TYPE = 1;
    int GROUP_TYPE = 2;
    int NORMAL_CARD_TYPE = 3;
    int STAFF_CARD_TYPE = 4;
    int COMPANY_TYPE = 5;
    int JOIN_STAFF_TYPE = 6;

    /**
     * 增量更新卡片feeds
     */
     void incrementUpdateCardFeeds();

    /**
     * 增量更新群feeds
     */
     void incrementUpdateGroupFeeds();

    /**
     * 增量更新企业公司feeds
     */
     void incrementUpdateOrgCardFeeds();

    /**
     * 增量更新联系人feeds
     */
     void incrementUpdateContactFeed();

    /**
     * 增量更新feed关联关系列表
     */
     void incrementUpdateFeedRelationList();

    void addFeedListener(IncrementSyncListener listener);
    void removeFeedListener(IncrementSyncListener listener);

    /**
     * 增量更新员工feeds
     */
    void incrementUpdateStaffFeeds();

    /**
     * 增量更新同事关系feeds
     */
    void incrementUpdateColleagueFeeds();

    void getOrgNameByStaff();
    interface IncrementSyncListener {
        void syncFailed(int errorCode);
        void syncSuccess(String feedId, int feedType);
    }
}

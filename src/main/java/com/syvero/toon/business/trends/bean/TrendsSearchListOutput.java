/*
 * Holds trends search results as SearchOutput items, split into an activity list and a trends
 * list, each with a boxed total. getUIData and isEmpty pick a list by the same type code: 1 means
 * activities and 2 means trends. isEmpty also accepts 0, which checks both lists together. Any
 * other code is logged as an error and gives null from getUIData or false from isEmpty.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

/**
 * 动态搜索列表返回数据
 */
public class TrendsSearchListOutput {

    private List<SearchOutput> activityList;
    private Integer activityTotal;
    private List<SearchOutput> trendsList;
    private Integer trendsTotal;

    /**
     * One search hit: ids, content and title as lists of strings, a link, a type string, a boxed
     * creation time and an attached TNPFeed.
     */
    public static class SearchOutput {

        private String appId;
        private String authorFeedId;
        private List<String> content;
        private Long createTime;

        //id为feedid
        private String id;
        private String linkUrl;
        private List<String> title;
        private String type;
        private TNPFeed feed;

        public TNPFeed getFeed() {
            return feed;
        }

        public void setFeed(TNPFeed feed) {
            this.feed = feed;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAuthorFeedId() {
            return authorFeedId;
        }

        public void setAuthorFeedId(String authorFeedId) {
            this.authorFeedId = authorFeedId;
        }


        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public List<String> getTitle() {
            return title;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object. The
     * result is null both for an unknown type and when the chosen list was never set.
     */
    public List<SearchOutput> getUIData(int type){
        List<SearchOutput> searchOutputList = null;
        switch (type){
            case 1:
                searchOutputList = activityList;
                break;
            case 2:
                searchOutputList = trendsList;
                break;
            // Unknown codes, including 0, are only logged here, and searchOutputList keeps its
            // initial null. Code 0 is valid for isEmpty but not for this method.
            default:
                ToonLog.log_e("","搜索结果类型出错了");
                break;
        }
        return searchOutputList;
    }

    /**
     * Treats a null list the same as an empty one. With type 0, an empty trendsList and an
     * activityList holding 3 items, it returns false, because both lists must be empty. With type
     * 2 and the same data, it returns true.
     */
    public boolean isEmpty(int type){
        boolean isEmpty = false;
        switch (type){
            case 0:
                if ((trendsList==null || trendsList.size()==0) && (activityList==null || activityList.size()==0)){
                    isEmpty = true;
                }
                break;
            case 1:
                if (activityList == null || activityList.size()==0){
                    isEmpty = true;
                }
                break;
            case 2:
                if (trendsList==null || trendsList.size()==0){
                    isEmpty = true;
                }
                break;
            // An unknown code leaves isEmpty at false, so callers see a non-empty result even
            // though no list was checked.
            default:
                ToonLog.log_e("","搜索结果类型出错了");
                break;
        }
        return isEmpty;
    }
    public List<SearchOutput> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<SearchOutput> activityList) {
        this.activityList = activityList;
    }

    public Integer getActivityTotal() {
        return activityTotal;
    }

    public void setActivityTotal(Integer activityTotal) {
        this.activityTotal = activityTotal;
    }

    public List<SearchOutput> getTrendsList() {
        return trendsList;
    }

    public void setTrendsList(List<SearchOutput> trendsList) {
        this.trendsList = trendsList;
    }

    public Integer getTrendsTotal() {
        return trendsTotal;
    }

    public void setTrendsTotal(Integer trendsTotal) {
        this.trendsTotal = trendsTotal;
    }


}

/*
 * One serializable home page entry that holds a TNPFeed card, a list of feeds, the ToonTrends
 * record and a message count bean. Its toString describes only the trends part.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageListItem implements Serializable {


    /*点赞列表feed*/
    private List<TNPFeed> list;
    /*基础信息与feed卡片*/
    private TNPFeed feed;
    private ToonTrends trends;
    private TrendsMessageCountBean message;

    public TrendsMessageCountBean getMessage() {
        return message;
    }

    public void setMessage(TrendsMessageCountBean message) {
        this.message = message;
    }

    public List<TNPFeed> getList() {
        return list;
    }

    public void setList(List<TNPFeed> list) {
        this.list = list;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public ToonTrends getTrends() {
        return trends;
    }

    public void setTrends(ToonTrends trends) {
        this.trends = trends;
    }

    /**
     * Reads the like status, trends id, comment count and comment content from trends. Both trends
     * and its trendsId must be non-null before this is called, because getTrendsId() is unboxed
     * through longValue().
     */
    @Override
    public String toString() {
        return "TrendsHomePageListItem{" +
                ", trends likestatus=" + trends.getLikeStatus() +
                "trendsid=" + trends.getTrendsId().longValue() +
                "commentcount =" + trends.getCommentCount() +
                " comment content=" + trends.getCommentContent() +
                "}";
    }
}

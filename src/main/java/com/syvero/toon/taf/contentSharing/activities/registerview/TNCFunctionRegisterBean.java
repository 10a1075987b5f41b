/*
 * Describes the content a pop-up is opened for. The collect and like models and the row event
 * handlers read its ids from here. visitFeedId is used as the acting feed and visitedFeedId as the
 * author's feed.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import java.util.List;

public class TNCFunctionRegisterBean {
    public String nameSpace;
    public String visitedFeedId; //被访问的feedID
    public String visitFeedId;    //访问feed ID
    public String disKeyId;
    public String rssId;
    public List<String> showFunction;
    public String businessType;  //业务类型
    /**
     * Kept as a JSON string, not an object: the forward action parses it into TNCPopRssInfoBean
     * and returns early if parsing fails.
     */
    public String rssInfo;


    @Override
    public String toString() {
        return "TNCFunctionRegisterBean{" +
                "nameSpace='" + nameSpace + '\'' +
                ", visitedFeedId='" + visitedFeedId + '\'' +
                ", visitFeedId='" + visitFeedId + '\'' +
                ", disKeyId='" + disKeyId + '\'' +
                ", rssId='" + rssId + '\'' +
                ", showFunction=" + showFunction +
                ", businessType='" + businessType + '\'' +
                ", rssInfo='" + rssInfo + '\'' +
                '}';
    }
}

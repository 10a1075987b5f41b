package com.syvero.toon.taf.contentSharing.activities.registerview;

/**
 * One entry of the collect-list reply, filled by Gson by field name. createTime stays whatever
 * text the service sends.
 */
public class TNCObtainUserCollectBean {
    public String collectId;
    public String createTime;
    public String feedId;

    @Override
    public String toString() {
        return "TNCObtainUserCollectBean{" +
                "collectId='" + collectId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", feedId='" + feedId + '\'' +
                '}';
    }
}

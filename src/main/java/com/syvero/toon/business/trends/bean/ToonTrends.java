/*
 * Extends the Trends entity with an orderId and a contentId, and can be built from an existing
 * Trends by copying its values.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.dao.entity.Trends;

public class ToonTrends extends Trends {

    private String orderId;
    private String contentId;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public ToonTrends() {
        super();
    }

    /**
     * Passes the listed getter values of the source into the Trends field constructor, in the
     * order that constructor declares. orderId and contentId stay null. A null argument throws
     * NullPointerException at the first getter call.
     */
    public ToonTrends(Trends trends) {
        super(
                trends.getTrendsId(), trends.getChannelId(), trends.getRssId(),
                trends.getFrom(), trends.getTo(),
                trends.getShowType(), trends.getSrcType(), trends.getCreateTime(),
                trends.getCommentCount(), trends.getLikeCount(), trends.getLikeStatus(),
                trends.getLastUpdateTime(), trends.getCommentContent(), trends.getRssContent(),
                trends.getRssStatus(), trends.getLinkUrl(), trends.getShareCount(), trends.getAppId(),
                trends.getAuthorId(), trends.getLocation(), trends.getPermissionType(),
                trends.getReadReceiptCount(), trends.getReadReceiptStatus(),
                trends.getReserved1(), trends.getReserved2()
        );
    }
}

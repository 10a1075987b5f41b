/*
 * Holds the full answer of LuckyMoneyModel.getRedPacketDetail for one red packet, asked for by id
 * through TNPGetRecvNumberInput. Gson fills each field from the answer by name. Every value stays
 * a string, counts, amounts and times included, so screens must parse them before computing or
 * comparing. A field the answer lacks stays null.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Answer of the wallet server: TNPGetRedPacketDetailOutput.
 */
public class TNPGetRedPacketDetailOutput implements java.io.Serializable {
    /**
     * The three amounts come separately: amount, grabAmount and remainAmount. None is computed
     * here from the others.
     */
    private String amount;
    /**
     * count and receiverCount are likewise two separate server values.
     */
    private String count;
    /**
     * endTime and startTime are strings in whatever form the server sends; nothing here parses
     * them.
     */
    private String endTime;
    private String fromFeedId;
    private String fromFeedTitle;
    private String fromUserId;
    private String grabAmount;
    /**
     * packetType and recvType have the same names as the codes TNPRedPacket describes.
     */
    private String packetType;
    private String receiverCount;
    private String recvType;
    private String remainAmount;
    private String remark;
    private String startTime;
    /**
     * A string code; compare it with equals, not ==.
     */
    private String status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getFromFeedTitle() {
        return fromFeedTitle;
    }

    public void setFromFeedTitle(String fromFeedTitle) {
        this.fromFeedTitle = fromFeedTitle;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getGrabAmount() {
        return grabAmount;
    }

    public void setGrabAmount(String grabAmount) {
        this.grabAmount = grabAmount;
    }

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public String getReceiverCount() {
        return receiverCount;
    }

    public void setReceiverCount(String receiverCount) {
        this.receiverCount = receiverCount;
    }

    public String getRecvType() {
        return recvType;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

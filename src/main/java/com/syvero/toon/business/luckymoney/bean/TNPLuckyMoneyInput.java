/*
 * Gathers what the lucky money screens pass about one red packet: where it came from and who acts
 * on it, its receive number, share kind, greeting and status, and the sender's name, icon and
 * subtitle. Apart from lookLucky, every field is a string that reads as null until it is set.
 * LuckyMoneyStayOpenView.setViewData reads fromTitle and remark from it to fill in the unopened
 * packet.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Request sent to the wallet server: TNPLuckyMoneyInput.
 */
public class TNPLuckyMoneyInput implements java.io.Serializable {
    private String fromFeedId;
    private String operatorFeedId;
    private String operatorTitle;
    /**
     * Same name as the recvNumber that TNPGetRecvNumberOutput returns and TNPOpenRedPacketInput
     * sends.
     */
    private String recvNumber;
    private String recvType;
    private String redPacketId;
    /**
     * The only non-string field; as a primitive it reads false until set.
     */
    private boolean lookLucky;
    /**
     * When null or empty, LuckyMoneyStayOpenView shows its default greeting instead.
     */
    private String remark;

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getOperatorFeedId() {
        return operatorFeedId;
    }

    public void setOperatorFeedId(String operatorFeedId) {
        this.operatorFeedId = operatorFeedId;
    }

    public String getOperatorTitle() {
        return operatorTitle;
    }

    public void setOperatorTitle(String operatorTitle) {
        this.operatorTitle = operatorTitle;
    }

    public String getRecvNumber() {
        return recvNumber;
    }

    public void setRecvNumber(String recvNumber) {
        this.recvNumber = recvNumber;
    }

    public String getRecvType() {
        return recvType;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public boolean getLookLucky() {
        return lookLucky;
    }

    public void setLookLucky(boolean lookLucky) {
        this.lookLucky = lookLucky;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    private String fromIconUrl;
    /**
     * When null or empty, LuckyMoneyStayOpenView leaves the sender line blank; otherwise it
     * appends "的红包" to it.
     */
    private String fromTitle;
    private String fromUserId;
    /**
     * Same name as TNPGetRecvNumberOutput's packetStatus; nothing here checks its value.
     */
    private String packetStatus;

    public String getFromIconUrl() {
        return fromIconUrl;
    }

    public void setFromIconUrl(String fromIconUrl) {
        this.fromIconUrl = fromIconUrl;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getPacketStatus() {
        return packetStatus;
    }

    public void setPacketStatus(String packetStatus) {
        this.packetStatus = packetStatus;
    }

    /** The line under the sender's name on the unopened packet. */
    private String subTitlt;

    public String getSubTitlt() {
        return subTitlt;
    }

    public void setSubTitlt(String subTitlt) {
        this.subTitlt = subTitlt;
    }
}

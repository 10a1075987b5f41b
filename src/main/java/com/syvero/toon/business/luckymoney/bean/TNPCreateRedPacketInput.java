/*
 * Carries the fields of a create-red-packet request as plain strings with getters and setters and
 * no logic. Every field starts null, and the setters store values exactly as given, with no check
 * or conversion. Numbers such as count and amount therefore travel as text and must be formatted
 * by whoever fills the object.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Request sent to the wallet server: TNPCreateRedPacketInput.
 */
public class TNPCreateRedPacketInput implements java.io.Serializable {
    private String count;
    private String password;
    private String recvType;
    private String redPacketId;
    private String remark;
    private String sign;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
    /**
     * A second group of fields, declared after the first group's accessors, that behaves the same
     * way.
     */
    private String fromFeedId;
    private String fromFeedTitle;
    private String packetType;
    private String recvFeedId;
    private String recvName;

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

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public String getRecvFeedId() {
        return recvFeedId;
    }

    public void setRecvFeedId(String recvFeedId) {
        this.recvFeedId = recvFeedId;
    }

    public String getRecvName() {
        return recvName;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    /**
     * Text like every other field here; whatever unit the caller uses is passed on unchanged.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /** The chat the packet goes to: the receiver's user id, or the group chat's id. */
    private String recvId;

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }
}

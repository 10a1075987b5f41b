/*
 * Holds four strings about a red packet to be made: the ids it goes from and to, a member number
 * and the packet type. memberNum is text, not an int, so a caller must parse it before counting
 * with it.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * TNPRedPacketParam
 */
public class TNPRedPacketParam implements java.io.Serializable {
    private String fromId;
    private String memberNum;
    private String packetType;
    private String toId;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}

/*
 * Holds the four strings of a made red packet as a plain Serializable bean, with no checks on
 * them.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * A red packet as the chat sends it once made: its id, greeting, kind ("1" one person, "2" a
 * group) and how it is shared ("1" at random, "2" evenly).
 */
public class TNPRedPacket implements java.io.Serializable {
    private String redPacketId;
    private String remark;
    /**
     * The codes are strings, so test them with "1".equals(...) rather than ==. Any other value, or
     * null, matches neither of the kinds listed above.
     */
    private String packetType;
    private String recvType;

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

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public String getRecvType() {
        return recvType;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }
}

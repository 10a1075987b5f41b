/*
 * Adds to Packet the resend bookkeeping that every queued message shares. The message id comes
 * from subclasses; the rest is kept here.
 */
package com.solvotec.im.connect.packet;

/**
 * A message packet that the connection keeps in its sending list until its ack arrives; the time stamp (in
 * seconds), retry count and flags drive the resend.
 */
public abstract class PacketBaseMsg extends Packet {

    /**
     * Whole seconds at construction, truncated: 1999 ms gives 1. setTimeStamp can reset it.
     */
    private long timeStamp = System.currentTimeMillis() / 1000;
    private int retryTimes;
    private long flags;

    public abstract String getMsgId();

    public abstract void setMsgId(String msgId);

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void incRetryTimes() {
        // Only ever increases; no shown code resets the count.
        retryTimes++;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    @Override
    public String toString() {
        return super.toString() + "\nmsgId =" + getMsgId() + "\nretryTimes =" + retryTimes + "\nflags =" + flags;
    }
}

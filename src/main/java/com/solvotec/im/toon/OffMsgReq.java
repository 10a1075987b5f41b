/*
 * Describes a history query for Jce transfer. It holds the message type, the two parties, the
 * sequence id to page back from and how many messages to return, under tags 0 to 4 in that order.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for stored messages between two ids before a sequence id (packet type 60).
 */
public class OffMsgReq extends JceStruct {

    private int type;
    private String from;
    private String to;
    private long seq_id;
    /**
     * This field is public, like the same field in OffMsgCountItem, so it can be set without the
     * setter; it is written under tag 4.
     */
    public int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(long seq_id) {
        this.seq_id = seq_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The write order here and the read order below both follow tags 0 to 4, so a new field
        // needs a new tag on both sides.
        os.write(type, 0);
        os.write(from, 1);
        os.write(to, 2);
        os.write(seq_id, 3);
        os.write(count, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        from = is.readString(1, false);
        to = is.readString(2, false);
        seq_id = is.read(seq_id, 3, false);
        count = is.read(count, 4, false);
    }
}

/*
 * A Jce struct of six optional fields, tagged 0 to 5 in declaration order: message id, sequence
 * id, both ends, type and priority. readFrom mirrors writeTo tag for tag.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Acknowledges one message by id and sequence id (packet type 49, or inside a type 59 list).
 */
public class MsgAck extends JceStruct {

    private String msg_id;
    /**
     * A long, the same width as the seqId that MsgCenterAidlInterface.messageSendSuccess reports.
     */
    private long seq_id;
    private String from;
    private String to;
    private int type;
    private int priority;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(long seq_id) {
        this.seq_id = seq_id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The tags follow declaration order, and a peer decodes by tag number, so inserting a
        // field must use a new tag rather than shift the others.
        os.write(msg_id, 0);
        os.write(seq_id, 1);
        os.write(from, 2);
        os.write(to, 3);
        os.write(type, 4);
        os.write(priority, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Absent string tags decode as null. Absent numbers keep the object's current value, which
        // is 0 when the object is new.
        msg_id = is.readString(0, false);
        seq_id = is.read(seq_id, 1, false);
        from = is.readString(2, false);
        to = is.readString(3, false);
        type = is.read(type, 4, false);
        priority = is.read(priority, 5, false);
    }
}

/*
 * Groups the offline messages of one message type for Jce transfer. The type, the sequence id, a
 * count and the MsgReq list sit under tags 0 to 3, written and read in the same order.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The offline messages of one message type, with the sequence id the client had before.
 */
public class OffMsgCountItem extends JceStruct {

    private int type;
    private long seq_id;
    /**
     * Unlike the other fields this one is public, so it can be set directly as well as through
     * setCount.
     */
    public int count;
    private ArrayList<MsgReq> msgs;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public ArrayList<MsgReq> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<MsgReq> msgs) {
        this.msgs = msgs;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        os.write(seq_id, 1);
        os.write(count, 2);
        os.write(msgs, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        seq_id = is.read(seq_id, 1, false);
        count = is.read(count, 2, false);
        // The sample MsgReq tells the reader to decode each list entry as a MsgReq.
        msgs = is.read(Collections.singletonList(new MsgReq()), 3, false);
    }
}

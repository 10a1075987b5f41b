/*
 * Wraps a list of MsgAck entries as a single Jce structure under tag 0, so one packet can
 * acknowledge many messages at once.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Batched acks of the offline messages of one page (packet type 59).
 */
public class OffMsgCountACK extends JceStruct {

    private ArrayList<MsgAck> acks;

    public ArrayList<MsgAck> getAcks() {
        return acks;
    }

    public void setAcks(ArrayList<MsgAck> acks) {
        this.acks = acks;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(acks, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The one new MsgAck only shows the reader the element type of the list.
        acks = is.read(Collections.singletonList(new MsgAck()), 0, false);
    }
}

/*
 * Pairs a message type with one MsgReq and serializes them under tags 0 and 1, so each entry of a
 * history answer carries its own type.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One stored message in a history answer, with its message type.
 */
public class OffMsgItem extends JceStruct {

    private int type;
    private MsgReq item;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MsgReq getItem() {
        return item;
    }

    public void setItem(MsgReq item) {
        this.item = item;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        os.write(item, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        // The fresh MsgReq is the template the reader fills, and the cast restores its type from
        // the JceStruct the call returns.
        item = (MsgReq) is.read(new MsgReq(), 1, false);
    }
}

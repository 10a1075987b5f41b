/*
 * Holds the result code and the list of OffMsgItem entries of a history answer, written and read
 * with Jce under tags 0 and 1.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The answer to a history request (packet type 61).
 */
public class OffMsgResp extends JceStruct {

    private int code;
    private ArrayList<OffMsgItem> msgs;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<OffMsgItem> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<OffMsgItem> msgs) {
        this.msgs = msgs;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(code, 0);
        os.write(msgs, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        code = is.read(code, 0, false);
        // The sample OffMsgItem tells the reader to decode each list entry as that type, each with
        // its own message type and MsgReq.
        msgs = is.read(Collections.singletonList(new OffMsgItem()), 1, false);
    }
}

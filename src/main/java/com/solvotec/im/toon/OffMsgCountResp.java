/*
 * One page of offline-message groups for Jce transfer. The code under tag 0 says whether more
 * pages follow, and tag 1 holds one OffMsgCountItem per message type.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One page of offline messages (packet type 58); code 0 is the last page, 1 means more follow.
 */
public class OffMsgCountResp extends JceStruct {

    private int code;
    private ArrayList<OffMsgCountItem> msg_counts;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<OffMsgCountItem> getMsg_counts() {
        return msg_counts;
    }

    public void setMsg_counts(ArrayList<OffMsgCountItem> msg_counts) {
        this.msg_counts = msg_counts;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(code, 0);
        os.write(msg_counts, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        code = is.read(code, 0, false);
        // An absent code tag keeps the current value, which is 0 on a new object and so reads as
        // the last page. The sample OffMsgCountItem gives the list's element type.
        msg_counts = is.read(Collections.singletonList(new OffMsgCountItem()), 1, false);
    }
}

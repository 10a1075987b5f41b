/*
 * Holds the fields of an operation message and converts them to and from the Jce binary format.
 * writeTo emits each field under a fixed numeric tag, and readFrom reads the same tags back. The
 * tag of each field is therefore the contract with the peer and must stay equal on both sides.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Content of an operation message (types 62 and 63), e.g. withdrawing a message.
 */
public class MsgOperate extends JceStruct {

    private int catalogId;
    private String msgId;
    private String operatorFeedId;
    private String operatorName;

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOperatorFeedId() {
        return operatorFeedId;
    }

    public void setOperatorFeedId(String operatorFeedId) {
        this.operatorFeedId = operatorFeedId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(catalogId, 0);
        os.write(msgId, 1);
        os.write(operatorFeedId, 2);
        os.write(operatorName, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Every tag is read as optional. A missing catalogId tag leaves the value passed in, which
        // is the field's current value and 0 on a new object.
        catalogId = is.read(catalogId, 0, false);
        msgId = is.readString(1, false);
        operatorFeedId = is.readString(2, false);
        operatorName = is.readString(3, false);
    }
}

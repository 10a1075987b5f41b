/*
 * A plain data holder with no logic: a refresh kind and a message list, left at 0 and null until
 * set, for the receiving chat screen to read.
 */
package com.syvero.toon.message.chat.utils;

import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * Posted on the RxBus to refresh an open chat screen; refresh type 1 carries messages just sent.
 */
public class RefreshChatActivityEvent {

    private int refreshType;

    private List<CTNMessage> msgBeans;

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public List<CTNMessage> getMsgBeans() {
        return msgBeans;
    }

    public void setMsgBeans(List<CTNMessage> msgBeans) {
        this.msgBeans = msgBeans;
    }
}

/*
 * Plain entity that QrCodeMsgItemDao maps to one row: msgId is the primary key, and markTime and
 * markRead are stored as integer columns.
 */
package com.syvero.toon.citycore.db;

/**
 * A message about a scanned virtual card QR code that was marked read (one row per message id), so that a
 * repeated push is consumed once.
 */
public class QrCodeMsgItem {

    private String msgId;
    private long markTime;
    private int markRead;

    /**
     * An empty instance to fill through the setters, as the DAO's second readEntity does.
     */
    public QrCodeMsgItem() {
    }

    public QrCodeMsgItem(String msgId, long markTime, int markRead) {
        this.msgId = msgId;
        this.markTime = markTime;
        this.markRead = markRead;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMarkTime() {
        return markTime;
    }

    public void setMarkTime(long markTime) {
        this.markTime = markTime;
    }

    public int getMarkRead() {
        return markRead;
    }

    public void setMarkRead(int markRead) {
        this.markRead = markRead;
    }
}

/*
 * Serializable data carrier for one catalog notice; it only stores fields and computes nothing.
 */
package com.syvero.toon.message.notification.bean;

import java.io.Serializable;

/**
 * One message of a notice catalog (the business notices of one service): ids, who sent it to whom, when, its
 * content and whether it pushes.
 */
public class TNAMsgCenterBean implements Serializable {

    private String msgId;
    private String bizNo;
    private String from;
    private String to;
    /**
     * Sequence number of the notice; 0 until set.
     */
    private long seqId;
    private long kaiTime;
    /**
     * A boxed Boolean, so it has a third state: null when never set. Unboxing that null into a
     * boolean throws a NullPointerException.
     */
    private Boolean push;
    private String pushInfo;
    /**
     * The content is one string; this class does not parse it.
     */
    private String content;
    /**
     * Here the catalog and sub catalog are single ints, while a filter rule
     * (ExtensibleNoticeProcessBean) lists several sub catalog ids for one catalog. Both default to
     * 0 when unset.
     */
    private int catalogId;
    private int subCatalogId;
    /**
     * Status code of the notice, 0 until set; this class gives its values no meaning.
     */
    private int status;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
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

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getKaiTime() {
        return kaiTime;
    }

    public void setKaiTime(long kaiTime) {
        this.kaiTime = kaiTime;
    }

    public Boolean getPush() {
        return push;
    }

    public void setPush(Boolean push) {
        this.push = push;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }

    public void setSubCatalogId(int subCatalogId) {
        this.subCatalogId = subCatalogId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

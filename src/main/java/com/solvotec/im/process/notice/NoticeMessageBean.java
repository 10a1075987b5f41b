/*
 * A plain serializable carrier for one notice on its way to the app's broadcast receivers. Every
 * field is set through a setter, and nothing is checked or defaulted beyond Java's zero values.
 */
package com.solvotec.im.process.notice;

import java.io.Serializable;

/**
 * A business notice as broadcast to the app's receivers: its catalog, who sent it to whom, its content (JSON) and whether it came while offline.
 */
public class NoticeMessageBean implements Serializable {

    private String msgId;
    private String bizNo;
    private int catalogId;
    /**
     * Sub catalogs 3 and 4 mark a relation notice; this is the test that
     * MsgUtils.isRelationSubCatalog applies.
     */
    private int subCatalogId;
    private String from;
    private String to;
    private String content;
    private String summary;
    private long timestamp;
    private long seqId;
    /**
     * False by default, so a notice counts as online unless it is marked otherwise.
     */
    private boolean offLine;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    /**
     * With the boolean accessor pair isOffLine and setOffLine, bean tools see a property named
     * offLine, which matches the field.
     */
    public boolean isOffLine() {
        return offLine;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }

}

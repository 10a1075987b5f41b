/*
 * Holds one parsed notice: its text with styled spans, a summary, its catalog and the feeds it is
 * shown for. It only stores values and adds no logic.
 */
package com.solvotec.im.process.notify;

import java.io.Serializable;
import java.util.List;

/**
 * The received JSON of a notice text message (ToonBizBody.IMNoticeBody), field names as sent.
 */
public class MessageNotifyContentBean implements Serializable {

    private String text;
    private String summary;
    private int catalogId;
    /**
     * Not initialised, so it stays null until it is set.
     */
    private List<String> showFeedIdList;
    /**
     * Each span indexes into text, so the spans only make sense together with that string.
     */
    private MessageNotifyAttributeBean[] attributedText;
    /**
     * The field is named isBuildNotify, but the accessors are isBuildNotify and setBuildNotify. A
     * mapper that reads fields expects the key isBuildNotify, while one that uses accessors sees
     * the property buildNotify.
     */
    private boolean isBuildNotify;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public List<String> getShowFeedIdList() {
        return showFeedIdList;
    }

    public void setShowFeedIdList(List<String> showFeedIdList) {
        this.showFeedIdList = showFeedIdList;
    }

    public MessageNotifyAttributeBean[] getAttributedText() {
        return attributedText;
    }

    public void setAttributedText(MessageNotifyAttributeBean[] attributedText) {
        this.attributedText = attributedText;
    }

    public boolean isBuildNotify() {
        return isBuildNotify;
    }

    public void setBuildNotify(boolean buildNotify) {
        this.isBuildNotify = buildNotify;
    }

}

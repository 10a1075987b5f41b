/*
 * Holds four strings in plain get/set pairs, with no checks on form or presence.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of registering an app (or link) on a card: the card, and the title, address and icon the app shows there.
 */
public class TNPRegisterAppInput implements Serializable {

    private String feedId;
    /**
     * sfTitle, sfUrl and sfIcon match fields of the same names in TNPGetListRegisterAppOutput, so
     * a listed entry's values can be copied across one to one.
     */
    private String sfTitle;
    private String sfUrl;
    private String sfIcon;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public String getSfIcon() {
        return sfIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

}

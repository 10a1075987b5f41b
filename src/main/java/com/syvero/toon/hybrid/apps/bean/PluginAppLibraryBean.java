/*
 * Bundles the seven values the app library screen is opened with, in the same order that
 * AppLibraryContract.Presenter.getIntentData takes them. Unlike AppLibraryBean it is not
 * Serializable, so it cannot be put into an intent as a Serializable extra.
 */
package com.syvero.toon.hybrid.apps.bean;

/**
 * What the app library screen was opened with: titles, the visiting and visited cards, where it was opened
 * from (source: "2" a group, "4", "5" and "7" a company's admin) and the company.
 */
public class PluginAppLibraryBean {

    private String title;
    private String backTitle;
    private String feedId;
    private String cardFeedId;
    private String source;
    private String comId;
    /**
     * In the intent that OpenAppAssist.enterAppLibraryActivity builds, this value is stored under
     * the key "company_name", not "adminAccount".
     */
    private String adminAccount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }
}

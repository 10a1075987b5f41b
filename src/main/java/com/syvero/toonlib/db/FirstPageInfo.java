package com.syvero.toonlib.db;

/**
 * Row of table "first_page_info".
 */
public class FirstPageInfo implements java.io.Serializable {

    private Long id;
    private Long appId;
    private String appTitle;
    private String appSubTitle;
    private String appIcon;
    private String appUrl;
    private String androidUrl;
    private Integer appType;
    private String classifyId;
    private String classifyName;
    private Integer isAuthentication;
    private Integer isNew;
    private Boolean isSelect;
    private Integer showType;
    private Integer showOrder;

    public FirstPageInfo() {
    }

    public FirstPageInfo(Long id, Long appId, String appTitle, String appSubTitle, String appIcon, String appUrl, String androidUrl, Integer appType, String classifyId, String classifyName, Integer isAuthentication, Integer isNew, Boolean isSelect, Integer showType, Integer showOrder) {
        this.id = id;
        this.appId = appId;
        this.appTitle = appTitle;
        this.appSubTitle = appSubTitle;
        this.appIcon = appIcon;
        this.appUrl = appUrl;
        this.androidUrl = androidUrl;
        this.appType = appType;
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.isAuthentication = isAuthentication;
        this.isNew = isNew;
        this.isSelect = isSelect;
        this.showType = showType;
        this.showOrder = showOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppSubTitle() {
        return appSubTitle;
    }

    public void setAppSubTitle(String appSubTitle) {
        this.appSubTitle = appSubTitle;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public Integer getAppType() {
        return appType;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public Integer getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(Integer isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

}

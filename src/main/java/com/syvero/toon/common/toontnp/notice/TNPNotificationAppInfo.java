/*
 * Serializable holder for one notification app's display data: title, id, small icon, delete flag,
 * button count, last update time and a chat-list flag. Values are set and read through plain
 * accessors, except the pinyin form of the title, which is always computed from the current title
 * through NoticeToolUtil rather than taken from outside.
 */
package com.syvero.toon.common.toontnp.notice;

import com.syvero.toon.message.utils.NoticeToolUtil;

import java.io.Serializable;

public class TNPNotificationAppInfo implements Serializable{
    private String appTitle;//卡片或toon标题
    private String appId;//卡片或toon_id
    private String appLittleIcon;//小图标
    private Integer isDelete;//是否被删除
    private Integer btnNumber;//按钮个数
    private Long updateDate;//最后一次更新的时间
    private String appTitlePinyin;   //拼音
    private Integer chatFlag;//是否有会话列表

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppLittleIcon() {
        return appLittleIcon;
    }

    public void setAppLittleIcon(String appLittleIcon) {
        this.appLittleIcon = appLittleIcon;
    }
    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getBtnNumber() {
        return btnNumber;
    }

    public void setBtnNumber(Integer btnNumber) {
        this.btnNumber = btnNumber;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public String getAppTitlePinyin() {
        // Recomputed on every read, so the result follows the latest appTitle, even if setAppTitle
        // was called after setAppTitlePinyin.
        appTitlePinyin = NoticeToolUtil.rebuildStringToPinyin(appTitle);
        return appTitlePinyin;
    }

    public void setAppTitlePinyin(String appTitlePinyin) {
        // The argument is not used; the field is filled from appTitle, so appTitle has to be set
        // first for this stored value to match it.
        this.appTitlePinyin = NoticeToolUtil.rebuildStringToPinyin(appTitle);
    }

    public Integer getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(Integer chatFlag) {
        this.chatFlag = chatFlag;
    }

    @Override
    public String toString() {
        // Going through getAppTitlePinyin means that printing also rewrites the stored pinyin
        // field.
        return "appTitle = " + getAppTitle() + "\n"
                +" appId = " + getAppId() + "\n"
                +" appLittleIcon = " + getAppLittleIcon() + "\n"
                +" isDelete = " + getIsDelete() + "\n"
                +" btnNumber =" + getBtnNumber()+ "\n"
                +" updateDate ="+ getUpdateDate()+ "\n"
                + "appTitlePinyin = "+ getAppTitlePinyin() +"\n"
                + " chatFlag = "+ getChatFlag();
    }
}

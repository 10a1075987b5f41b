/*
 * Serializable payload of a chat notification. It records who acted (the p fields), who was acted
 * on (the a fields and the feedId lists), the group involved, and the text to display. It only
 * stores values: getters and setters pass the same array and list references through without
 * copying them.
 */
package com.syvero.toon.message.chat.bean;

import com.syvero.toon.common.toontnp.chat.TNPGroupChatInfo;

import java.io.Serializable;
import java.util.List;

public class ChatMsgNotifyContent implements Serializable {
    private String[] specToUserId;  //如果不为空，需要处理消息只提示给这些人
    private List<String> afeedIdList;//被操作的好友origin
    private String atext;//被操作的好友的名片名称/toon号
    private List<String> pfeedIdList;//操作主体Id
    private String ptext;//操作主体 名片名称/toon号
    private List<String> feedIdList;//被操作对象的feedId
    private String feedId;//被操作对象的feedId
    private String chatRoomId;//被操作群的ID
    /**
     * A plain int, so it reads 0 when never set.
     */
    private int catalogId;
    private String summary;
    private String groupName;//群名称

    /**
     * 所有类型的操作主体名字、被操作群的名称、状态描述
     */
    private String text;
    /**
     * Kept apart from chatRoomId; nothing in this class links the two values.
     */
    private String groupId;
    /**
     * Nested group details; when non-null, this object can be serialized only if TNPGroupChatInfo
     * is Serializable too.
     */
    private TNPGroupChatInfo groupInfo;
    /**
     * Kept as a String; no parsing or format is applied here.
     */
    private String operateTime;
    private List<String> showFeedIdList;//消息推送显示的feedId

    /**
     * Not imported, so MessageNotifyAttributeBean comes from this same package.
     */
    private MessageNotifyAttributeBean[] attributedText;

    /**
     * Returns the stored array itself, so a caller that edits it changes this object.
     */
    public String[] getSpecToUserId() {
        return specToUserId;
    }

    /**
     * Stores the caller's array as is; later changes to that array show up here.
     */
    public void setSpecToUserId(String[] specToUserId) {
        this.specToUserId = specToUserId;
    }

    public List<String> getAfeedIdList() {
        return afeedIdList;
    }

    public void setAfeedIdList(List<String> afeedIdList) {
        this.afeedIdList = afeedIdList;
    }

    public String getAtext() {
        return atext;
    }

    public void setAtext(String atext) {
        this.atext = atext;
    }

    public List<String> getPfeedIdList() {
        return pfeedIdList;
    }

    public void setPfeedIdList(List<String> pfeedIdList) {
        this.pfeedIdList = pfeedIdList;
    }

    public String getPtext() {
        return ptext;
    }

    public void setPtext(String ptext) {
        this.ptext = ptext;
    }

    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public TNPGroupChatInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(TNPGroupChatInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    /**
     * Like the other array setters, keeps the given reference, and null is accepted.
     */
    public void setAttributedText(MessageNotifyAttributeBean[] attributedText) {
        this.attributedText = attributedText;
    }
}

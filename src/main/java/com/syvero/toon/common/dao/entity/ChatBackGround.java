/*
 * Holds one row of the chat_back_ground table as eight nullable fields. ChatBackGroundDao fills it
 * from a cursor through the full constructor and writes it back through the getters.
 */
package com.syvero.toon.common.dao.entity;

public class ChatBackGround {
    /**
     * Primary key, null until the row is inserted; ChatBackGroundDao then sets it to the new row
     * id.
     */
    private Long id;
    private String chatId;
    private String myFeedId;
    private Integer chatType;
    private String backGroundThumbPath;
    private String backGroundPath;
    private Integer useStatus;
    private Integer useType;

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public String getBackGroundPath() {
        return backGroundPath;
    }

    public void setBackGroundPath(String backGroundPath) {
        this.backGroundPath = backGroundPath;
    }

    public String getBackGroundThumbPath() {
        return backGroundThumbPath;
    }

    public void setBackGroundThumbPath(String backGroundThumbPath) {
        this.backGroundThumbPath = backGroundThumbPath;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows column positions 0 to 7 of the table, the order in which
     * ChatBackGroundDao.readEntity passes cursor values.
     */
    public ChatBackGround(Long id, String chatId, String myFeedId,
                          Integer chatType, String backGroundThumbPath, String backGroundPath,
                          Integer useStatus, Integer useType) {
        this.id = id;
        this.chatId = chatId;
        this.myFeedId = myFeedId;
        this.chatType = chatType;
        this.backGroundThumbPath = backGroundThumbPath;
        this.backGroundPath = backGroundPath;
        this.useStatus = useStatus;
        this.useType = useType;
    }

    /**
     * Leaves every field null, id included, so an insert of such an object lets the database
     * assign the key.
     */
    public ChatBackGround() {
    }
}

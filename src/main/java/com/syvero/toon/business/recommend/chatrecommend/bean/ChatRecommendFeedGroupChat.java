/*
 * Data holder for one group chat, filled by Gson from the group chat service's JSON and passed
 * between the picker screens. It is Serializable so it can travel in Android intents or bundles.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import java.io.Serializable;

/**
 * A group chat a recommendation can be sent to: its id, name and picture, and the user's card in it.
 */
public class ChatRecommendFeedGroupChat implements Serializable {

    /**
     * Sent back to the asking screen as "groupChatId" when the chat is picked.
     */
    private String groupChatId;
    private String groupChatName;
    private String groupChatHeadImage;
    /**
     * When set, this replaces the card the picker was opened with in the "myFeedId" result.
     */
    private String myFeedId;

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupChatHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}

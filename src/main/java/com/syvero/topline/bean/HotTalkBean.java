/*
 * A serializable bean for one hot topic, holding an image string, the topic name and a
 * participation count.
 */
package com.syvero.topline.bean;

import java.io.Serializable;

/**
 * Data of one hot talk bean, as the server sends it and the screens show it.
 */
public class HotTalkBean implements Serializable {

    private String imageUrl;
    private String topicName;
    /**
     * The participation count stays text; HotTalkListActivity prints it unchanged and shows
     * nothing when it is null.
     */
    private String participationNumber;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getParticipationNumber() {
        return participationNumber;
    }

    public void setParticipationNumber(String participationNumber) {
        this.participationNumber = participationNumber;
    }
}

/*
 * Names the content to like or unlike; TopicReplayDetailPresenter fills contentId with the
 * question id.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the do like call.
 */
public class DoLikeInput implements Serializable {

    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}

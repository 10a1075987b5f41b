package com.syvero.toon.common.toontnp.plugin;

import java.util.List;

/**
 * Bean of the Toon services (gson): TNPGetBubbleListInput.
 */
public class TNPGetBubbleListInput {

    private List<Long> promptingIdList;

    public List<Long> getPromptingIdList() {
        return promptingIdList;
    }

    public void setPromptingIdList(List<Long> promptingIdList) {
        this.promptingIdList = promptingIdList;
    }

}

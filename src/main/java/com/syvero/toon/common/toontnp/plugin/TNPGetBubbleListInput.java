package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;
import java.util.List;

/**
 * Input of the Toon service request "get bubble list".
 */
public class TNPGetBubbleListInput implements Serializable {

    private List<Long> promptingIdList;

    public List<Long> getPromptingIdList() {
        return promptingIdList;
    }

    public void setPromptingIdList(List<Long> promptingIdList) {
        this.promptingIdList = promptingIdList;
    }

}

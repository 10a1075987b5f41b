/*
 * Holds the idList sent with the get like comment request, stored as given; null stays null and
 * nothing here copies or checks it.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body the app sends for the get like comment call.
 */
public class GetLikeCommentInput implements Serializable {

    private List<String> idList;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}

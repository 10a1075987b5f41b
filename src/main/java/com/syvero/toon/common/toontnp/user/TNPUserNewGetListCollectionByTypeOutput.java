/*
 * Serializable output wrapping a user's collection entries for a type query; the list is stored
 * and returned as given.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;
import java.util.List;

public class TNPUserNewGetListCollectionByTypeOutput implements Serializable {
    private List<TNPUserNewCollection> collectList;

    public List<TNPUserNewCollection> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<TNPUserNewCollection> collectList) {
        this.collectList = collectList;
    }
}

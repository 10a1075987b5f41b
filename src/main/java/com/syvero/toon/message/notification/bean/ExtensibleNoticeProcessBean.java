/*
 * A read-only filter rule with getters only. subCatalogId is never initialized here, so callers
 * must allow a null list.
 */
package com.syvero.toon.message.notification.bean;

import java.util.List;

/**
 * One notice filter of the settings: notices of this catalog (and sub catalogs) go to this broadcast.
 */
public class ExtensibleNoticeProcessBean {
    private int catalogId;
    private List<Integer> subCatalogId;
    private String broadcast;

    public int getCatalogId() {
        return catalogId;
    }

    public List<Integer> getSubCatalogId() {
        return subCatalogId;
    }

    public String getBroadcast() {
        return broadcast;
    }
}

/*
 * Holds one history place as a bean that can be set empty and filled in later.
 */
package com.syvero.toon.business.homepageround.widget;

import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;

/**
 * One entry of the nearby-search history: the place the user opened.
 */
public class Tag {

    /**
     * May be null when the no-argument constructor is used.
     */
    private OpenSearchResponse.DocsBean db;

    public Tag() {
    }

    public Tag(OpenSearchResponse.DocsBean db) {
        this.db = db;
    }

    public OpenSearchResponse.DocsBean getDb() {
        return db;
    }

    public void setDb(OpenSearchResponse.DocsBean db) {
        this.db = db;
    }
}

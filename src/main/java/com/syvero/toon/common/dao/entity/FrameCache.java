/*
 * Serializable holder for one frame_cache row; it carries only the nullable Long primary key that
 * FrameCacheDao manages.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "frame_cache".
 */
public class FrameCache implements java.io.Serializable {

    private Long id;

    public FrameCache() {
    }

    public FrameCache(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}

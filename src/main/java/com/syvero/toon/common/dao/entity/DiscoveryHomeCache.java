/*
 * Serializable row object for discovery_home_cache: a nullable Long id used as the primary key
 * plus three nullable strings stored as TEXT. DiscoveryHomeCacheDao writes a null field as NULL,
 * and a null id lets the database assign one on insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "discovery_home_cache".
 */
public class DiscoveryHomeCache implements java.io.Serializable {

    private Long id;
    private String type;
    private String data;
    /**
     * Kept as a plain string; the DAO stores and returns it unchanged.
     */
    private String updateTime;

    public DiscoveryHomeCache() {
    }

    public DiscoveryHomeCache(Long id, String type, String data, String updateTime) {
        this.id = id;
        this.type = type;
        this.data = data;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}

/*
 * Holds one nullable Long id, set through the one-argument constructor or setId; a null id means
 * no row key yet.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "discovery_home_group_cache".
 */
public class DiscoveryHomeGroupCache implements java.io.Serializable {

    private Long id;

    public DiscoveryHomeGroupCache() {
    }

    public DiscoveryHomeGroupCache(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}

/*
 * Holds one version_record row: the key id plus a name and a version, both text and both nullable.
 * VersionRecordDao maps these fields to the columns _id, NAME and VERSION in that order, and fills
 * in id after an insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "version_record".
 */
public class VersionRecord implements java.io.Serializable {

    private Long id;
    private String name;
    private String version;

    public VersionRecord() {
    }

    public VersionRecord(Long id, String name, String version) {
        this.id = id;
        this.name = name;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}

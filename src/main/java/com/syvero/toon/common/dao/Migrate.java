package com.syvero.toon.common.dao;

/**
 * One column of a table as SQLite describes it (PRAGMA table_info): name, type and whether it is the key ("1").
 */
public class Migrate {

    private String name;
    private String type;
    private String pk;

    public Migrate(String name, String type, String pk) {
        this.name = name;
        this.type = type;
        this.pk = pk;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPk() {
        return pk;
    }
}

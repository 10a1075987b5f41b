package com.syvero.toon.message.utils.db;

/**
 * One column of a table as SQLite's table_info reports it (cid, name, type, default, not null, primary key), used
 * to carry columns over when the message tables are migrated.
 */
public class Migrate {

    private String cid;
    private String name;
    private String type;
    /**
     * The column's default value as SQL text, as table_info reports it.
     */
    private String dflt_value;
    /**
     * notnull is 0 or 1. pk is 0 for a column outside the primary key, otherwise its 1-based
     * position in the key; both are kept as text.
     */
    private String notnull;
    private String pk;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDflt_value() {
        return dflt_value;
    }

    public void setDflt_value(String dflt_value) {
        this.dflt_value = dflt_value;
    }

    public String getNotnull() {
        return notnull;
    }

    public void setNotnull(String notnull) {
        this.notnull = notnull;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

}

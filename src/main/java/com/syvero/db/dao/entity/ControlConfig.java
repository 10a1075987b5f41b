/*
 * Plain Serializable row of the control_config table, holding a key, its value, a status and an
 * extra text, filled and read by ControlConfigDao.
 */
package com.syvero.db.dao.entity;

/**
 * Row of table "control_config".
 */
public class ControlConfig implements java.io.Serializable {

    /**
     * Null until the row is inserted; ControlConfigDao then writes the new row id here, and a null
     * id makes the DAO treat the entity as not yet stored.
     */
    private Long id;
    private String configKey;
    private String configValue;
    private String status;
    private String ext;

    public ControlConfig() {
    }

    public ControlConfig(Long id, String configKey, String configValue, String status, String ext) {
        this.id = id;
        this.configKey = configKey;
        this.configValue = configValue;
        this.status = status;
        this.ext = ext;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

}

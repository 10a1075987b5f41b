/*
 * A mutable holder of the settings list and a version string. A null or empty configList makes
 * ConfigCenterDBModel.addOrUpdateConfig store nothing.
 */
package com.syvero.configcenter.bean;

import java.util.List;

/**
 * Output of getListAppConfig: the settings changed since the given time stamp, and the new time stamp.
 */
public class TNPConfigCenterOutput {

    private List<ConfigCenterBean> configList;
    private String version;

    public List<ConfigCenterBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ConfigCenterBean> configList) {
        this.configList = configList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

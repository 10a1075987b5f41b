/*
 * Plain Serializable holder of the three ids logged for a trend tap. The getters and setters do no
 * checks, so each field stays null until it is set. Being Serializable, it can travel inside an
 * Intent or Bundle extra.
 */
package com.syvero.toon.business.datalogger.bean;

import java.io.Serializable;

/**
 * What a tap on a trend logs: the module, the data (feed) and the app it belongs to.
 */
public class TrendsDataLoggerBean implements Serializable {

    private String moduleId;
    private String dataId;
    private String appId;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}

/*
 * Carries the parameters for opening an app or a link as public fields. It is Serializable, but
 * serialization succeeds only when entity is null or itself serializable; otherwise it throws
 * NotSerializableException.
 */
package com.syvero.toon.common.utils.scould.bean;

import java.io.Serializable;

/**
 * What an app or a link is opened with: the visiting and visited cards, the viewer's aspect (relation), the app's
 * namespace and address, its data (entity), the company, how it is visited and registered, and the request code
 * its result comes back under.
 */
public class OpenAppInfo implements Serializable {

    public String feedId;
    public String beVisitFeedId;
    public String aspect;
    public String nameSpace;
    public String url;
    /**
     * Typed Object, so any value fits, but only a serializable one survives serialization of the
     * whole object.
     */
    public Object entity;
    public String companyId;
    public String appId;
    public String toonNo;
    /**
     * Stays 0 unless set through the longer constructor or directly.
     */
    public int visitType;
    public int registerType;
    public boolean useCommonLog;
    public boolean hasExtraParams;
    public boolean isAddApp;
    public int requestCode;

    public OpenAppInfo() {
    }

    /**
     * Leaves appId and toonNo null, visitType and registerType 0, and hasExtraParams and isAddApp
     * false.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String aspect, String nameSpace, String url, Object entity,
                       String companyId, boolean useCommonLog, int requestCode) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.aspect = aspect;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.companyId = companyId;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }

    public OpenAppInfo(String feedId, String beVisitFeedId, String aspect, String nameSpace, String url, Object entity,
                       String companyId, int visitType, int registerType, boolean useCommonLog, int requestCode) {
        // Delegates to the shorter constructor, then adds the visit and register types.
        this(feedId, beVisitFeedId, aspect, nameSpace, url, entity, companyId, useCommonLog, requestCode);
        this.visitType = visitType;
        this.registerType = registerType;
    }
}

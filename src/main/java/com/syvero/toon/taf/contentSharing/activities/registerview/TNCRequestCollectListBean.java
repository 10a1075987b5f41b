/*
 * Both fields are public and start null; nothing here checks them.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

/** Which collects to ask for: one type, changed since updateTime. */
public class TNCRequestCollectListBean {

    public String updateTime;
    public String type;
}

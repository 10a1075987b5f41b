/*
 * Holds the one feed id that the pop-up handlers serialize with Gson and send to the web page as
 * cardInfo.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

public class TNCCardBean {
    public String feedId;
}

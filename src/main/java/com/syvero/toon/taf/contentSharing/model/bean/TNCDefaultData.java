/*
 * Gson fills both fields by name from a JSON answer.
 */
package com.syvero.toon.taf.contentSharing.model.bean;

/** The plain answer of a content-sharing request: code "0" is success. */
public class TNCDefaultData {

    public String code;
    public String message;
}

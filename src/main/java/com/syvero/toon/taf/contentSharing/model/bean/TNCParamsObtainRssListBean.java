/*
 * authKey is null until a TNCparamsAuthKeyBean is assigned to it.
 */
package com.syvero.toon.taf.contentSharing.model.bean;

/** The parameters of a request for a user's collects: who asks (authKey). */
public class TNCParamsObtainRssListBean {

    public TNCparamsAuthKeyBean authKey;
}

/*
 * The user id and token are read at construction, so a bean kept past a login change carries the
 * old ones.
 */
package com.syvero.toon.taf.contentSharing.model.bean;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * Who the user is, as the authKey part of a content-sharing request (user id, token, platform).
 */
public class TNCparamsAuthKeyBean {

    public String userId = SharedPreferencesUtil.getInstance().getUserId();
    public String token = SharedPreferencesUtil.getInstance().getToken();
    public String platform = "android";
}

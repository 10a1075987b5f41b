/*
 * Wraps a request payload as a JSON string built with the shared Gson instance, next to a
 * separately set TNPUserVerfiyInfo value; both are read and replaced through plain getters and
 * setters.
 */
package com.syvero.network.network;

import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.network.utils.JsonUtil;

@Deprecated
public class ParamWrapper {
    private TNPUserVerfiyInfo authKey;
    private String bizKey;

    /**
     * A null argument leaves bizKey null instead of serializing anything.
     */
    public ParamWrapper(Object object) {
        if(object != null){
            this.bizKey = JsonUtil.gson().toJson(object);
        }
    }

    public TNPUserVerfiyInfo getAuthKey() {
        return authKey;
    }

    public void setAuthKey(TNPUserVerfiyInfo authKey) {
        this.authKey = authKey;
    }

    public String getBizKey() {
        return bizKey;
    }

    public void setBizKey(String bizKey) {
        this.bizKey = bizKey;
    }

}
